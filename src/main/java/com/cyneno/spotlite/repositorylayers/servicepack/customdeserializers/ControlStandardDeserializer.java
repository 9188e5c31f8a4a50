/*
 * Turns a JSON array of objects into a list of Controlstandard, one per element and in order. Most
 * fields are copied only when their key is present. The two codes and multiCaptureRequired always
 * get a value, and wfstage, displaystagedefault and unitcost fall back or accept more than one
 * JSON type when their key is present.
 */
package com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers;

import com.cyneno.spotlite.models.retrofit.servicepack.Controlstandard;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ControlStandardDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonArray array = json.getAsJsonArray();
        List<Controlstandard> controlstandards = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            Controlstandard controlstandard = new Controlstandard();
            JsonObject object = (JsonObject) array.get(i);
            if (object.has("name"))
                controlstandard.setName(object.get("name").getAsString());
            // The internal code prefers internalcode, then the shared code key, then the literal
            // "internalCode". For example, {"code":"A1"} sets both the internal and external codes
            // to A1, and an object with none of these keys gets "internalCode" and "externalCode".
            String iC = "internalCode";
            if (object.has("internalcode"))
                iC = object.get("internalcode").getAsString();
            else if(object.has("code"))
                iC = object.get("code").getAsString();
            controlstandard.setInternalcode(iC);
            String eC = "externalCode";
            if (object.has("externalcode"))
                eC = object.get("externalcode").getAsString();
            else if(object.has("code"))
                eC = object.get("code").getAsString();
            controlstandard.setExternalcode(eC);
            if (object.has("wfstage")) {
                // -1 is kept when wfstage is text that does not parse as an integer, because
                // getAsInt then throws NumberFormatException.
                int wfs = -1;
                try {
                    wfs = object.get("wfstage").getAsInt();
                } catch (NumberFormatException e) {
                }
                controlstandard.setWfstage(wfs);
            }
                // Accepts three encodings. A JSON boolean is used as is. For a number, only 0
                // gives false, so 2 gives true. For a string, only the exact text "true" gives
                // true, so "TRUE" or "1" give false.
                if (object.has("displaystagedefault")) {
                boolean dsd = false;
                try {
                    JsonPrimitive oSetting = object.getAsJsonPrimitive("displaystagedefault");
                    if (oSetting.isBoolean())
                        dsd = object.get("displaystagedefault").getAsBoolean();
                    else if(oSetting.isNumber()) {
                        if (object.get("displaystagedefault").getAsInt() == 0)
                            dsd = false;
                        else
                            dsd = true;
                    }
                    else if(oSetting.isString()) {
                        if (object.get("displaystagedefault").getAsString().equals("true"))
                            dsd = true;
                    }

                } catch (NumberFormatException e) {
                }

                controlstandard.setDisplaystagedefault(dsd);
            }
            if (object.has("category"))
                controlstandard.setCategory(object.get("category").getAsString());
            if (object.has("checktype"))
                controlstandard.setChecktype(object.get("checktype").getAsString());
            if (object.has("description"))
                controlstandard.setDescription(object.get("description").getAsString());
            if (object.has("unitcost")) {
                // 0.0 is kept when unitcost is text that does not parse as a double.
                double d = 0.0;
                try {
                    d = object.get("unitcost").getAsDouble();
                } catch (NumberFormatException e) {

                }
                controlstandard.setUnitcost(d);
            }
            // These flags use getAsBoolean with no fallback. A string or number value counts as
            // true only when its text is "true", ignoring case.
            if (object.has("allowevaluation"))
                controlstandard.setAllowevaluation(object.get("allowevaluation").getAsBoolean());
            if (object.has("defaultsetting"))
                controlstandard.setDefaultsetting(object.get("defaultsetting").getAsBoolean());
            if (object.has("ismanualcheck"))
                controlstandard.setIsmanualcheck(object.get("ismanualcheck").getAsBoolean());
            if (object.has("mandatory"))
                controlstandard.setMandatory(object.get("mandatory").getAsBoolean());
            if (object.has("imagerule"))
                controlstandard.setImagerule(object.get("imagerule").getAsString());
            if (object.has("conditionrule"))
                controlstandard.setConditionrule(object.get("conditionrule").getAsString());
            if (object.has("fieldsrule"))
                controlstandard.setFieldsrule(object.get("fieldsrule").getAsString());
            if (object.has("providername"))
                controlstandard.setProvidername(object.get("providername").getAsString());
            if (object.has("providerwebsite"))
                controlstandard.setProviderwebsite(object.get("providerwebsite").getAsString());
            // Unlike the flags above, a missing multiCaptureRequired is set to false explicitly.
            if (object.has("multiCaptureRequired"))
                controlstandard.setMultiCaptureRequired(object.get("multiCaptureRequired").getAsBoolean());
            else
                controlstandard.setMultiCaptureRequired(false);
            controlstandards.add(controlstandard);
        }
        return controlstandards;
    }
}
