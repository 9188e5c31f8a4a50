/*
 * Turns a JSON array of objects into a list of Imagerulelist, one per element and in order. Plain
 * text and flag fields, and agemths, are copied only when their key is present. nfc, crop,
 * displayselfie, the age threshold, operand and label, controlfailmessage and selfiebuttonlabels
 * are always set, with defaults when their keys are absent. nfc and crop each accept either a JSON
 * boolean or a string.
 */
package com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers;

import com.cyneno.spotlite.models.retrofit.servicepack.Imagerulelist;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ImageRuleListDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonArray array = json.getAsJsonArray();
        List<Imagerulelist> imagerulelists = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            Imagerulelist imagerulelist = new Imagerulelist();
            JsonObject object = (JsonObject) array.get(i);

            // These fields are set only when their key exists. For displayitem, getAsBoolean reads
            // a string as true only when its text is "true", ignoring case.
            if (object.has("title"))
                imagerulelist.setTitle(object.get("title").getAsString());
            if (object.has("internalcode"))
                imagerulelist.setInternalcode(object.get("internalcode").getAsString());
            if (object.has("externalcode"))
                imagerulelist.setExternalcode(object.get("externalcode").getAsString());
            if (object.has("externallist"))
                imagerulelist.setExternallist(object.get("externallist").getAsString());
            if (object.has("displayitem"))
                imagerulelist.setDisplayitem(object.get("displayitem").getAsBoolean());
            if (object.has("recogniser"))
                imagerulelist.setRecogniser(object.get("recogniser").getAsString());
            if (object.has("code"))
                imagerulelist.setCode(object.get("code").getAsString());
            if (object.has("photoside"))
                imagerulelist.setPhotoside(object.get("photoside").getAsString());
            if (object.has("codeside"))
                imagerulelist.setCodeside(object.get("codeside").getAsString());
            // nfc stays false when the key is absent or its value is a number. A boolean is used
            // as is, and a string counts as true only when it is exactly "true".
            boolean nfc = false;
            if (object.has("nfc")) {
                try {
                    JsonPrimitive nfcObject = object.getAsJsonPrimitive("nfc");

                    if (nfcObject.isBoolean())
                        nfc = object.get("nfc").getAsBoolean();
                    else if(nfcObject.isString()) {
                        if (object.get("nfc").getAsString().equals("true"))
                            nfc = true;
                        else
                            nfc = false;
                    }
                } catch (NumberFormatException e) {
                }
            }
            imagerulelist.setHasNFC(nfc);

            if (object.has("agemths")) {
                // -1 is kept when agemths is text that does not parse as an integer.
                int agemths = -1;
                try {
                    agemths = object.get("agemths").getAsInt();
                } catch (NumberFormatException e) {
                }
                imagerulelist.setAgemths(agemths);
            }
            if (object.has("conditionrule"))
                imagerulelist.setConditionrule(object.get("conditionrule").getAsString());

            // crop is stored as text and defaults to "true". A boolean becomes "true" or "false",
            // and a string is copied verbatim, so "auto" stays "auto". A number, or any exception
            // while reading the value, leaves the default "true".
            String objCrp = "true";
            if (object.has("crop")) {
                try {
                    JsonPrimitive cropObj = object.getAsJsonPrimitive("crop");
                    if (cropObj.isBoolean())
                        if(object.get("crop").getAsBoolean()) {
                            objCrp = "true";
                        }
                        else {
                            objCrp = "false";
                        }
                    else if(cropObj.isString())
                        objCrp = object.get("crop").getAsString();
                }
                catch (Exception e){};
            }
            imagerulelist.setCrop(objCrp);

            // Unlike displayitem, displayselfie is always set, with false when the key is absent.
            if (object.has("displayselfie"))
                imagerulelist.setDisplaySelfie(object.get("displayselfie").getAsBoolean());
            else
                imagerulelist.setDisplaySelfie(false);

            // Defaults to 0 when agethreshold is absent, so the threshold is always set.
            int iA = 0;
            if (object.has("agethreshold"))
                iA = object.get("agethreshold").getAsInt();

                imagerulelist.setAgeThreshold(iA);

            // ageoperand, agetextlabel and controlfailmessage all default to an empty string. sT
            // is reused for the last two, so it is reset to "" before controlfailmessage is read.
            String sO = "";
            if (object.has("ageoperand"))
                sO = object.get("ageoperand").getAsString();
            imagerulelist.setAgeoperand(sO);

            String sT = "";
            if (object.has("agetextlabel"))
                sT = object.get("agetextlabel").getAsString();
            imagerulelist.setAgetextlabel(sT);

            sT = "";
            if (object.has("controlfailmessage"))
                sT = object.get("controlfailmessage").getAsString();
            imagerulelist.setControlfailmessage(sT);

            // Labels are copied in array order into a String[] of the same length. An absent key
            // gives a zero-length array, not null.
            if (object.has("selfiebuttonlabels")) {
                JsonArray arraysXX = object.get("selfiebuttonlabels").getAsJsonArray();
                String[] elementsX = new String[arraysXX.size()];
                for(int ii = 0; ii < arraysXX.size(); ii++) {
                    elementsX[ii] = arraysXX.get(ii).getAsString();
                }
                imagerulelist.setSelfiebuttonlabels(elementsX);
            } else
                imagerulelist.setSelfiebuttonlabels(new String[0]);

            imagerulelists.add(imagerulelist);
        }
        return imagerulelists;
    }
}
