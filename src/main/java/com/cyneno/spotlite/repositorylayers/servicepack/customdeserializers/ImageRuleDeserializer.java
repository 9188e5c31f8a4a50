/*
 * Turns a JSON array of objects into a list of Imagerule, one per element and in order. It copies
 * the name and, when present, hands the imagerulelist value to a fresh Gson instance.
 */
package com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers;

import com.cyneno.spotlite.models.retrofit.servicepack.Imagerule;
import com.cyneno.spotlite.models.retrofit.servicepack.Imagerulelist;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ImageRuleDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonArray array = json.getAsJsonArray();
        List<Imagerule> imageRules = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            Imagerule imagerule = new Imagerule();
            JsonObject object = (JsonObject) array.get(i);
            // A missing key leaves the matching field unset.
            if (object.has("imagerulename"))
                imagerule.setImagerulename(object.get("imagerulename").getAsString());
            if (object.has("imagerulelist")){
                // This empty list stays in place when imagerulelist is not a JSON array, because
                // getAsJsonArray then throws the IllegalStateException that is caught below. The
                // fresh Gson has no adapters registered, so ImageRuleListDeserializer is not used
                // for this nested value.
                List<Imagerulelist> ruleList = new ArrayList<>();
                try {
                    ruleList = (List<Imagerulelist>) new GsonBuilder().create().fromJson(object.get("imagerulelist").getAsJsonArray(), Imagerulelist.class);
                }catch(IllegalStateException e){}
                imagerule.setImagerulelist(ruleList);
            }
            imageRules.add(imagerule);
        }
        return imageRules;
    }
}
