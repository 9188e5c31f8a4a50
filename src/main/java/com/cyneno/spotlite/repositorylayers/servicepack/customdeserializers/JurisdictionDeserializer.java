/*
 * Turns a JSON array of objects into a list of Jurisdiction, one per element and in order. It
 * copies name and code as text and parses the linesofbusiness value with a fresh Gson instance.
 */
package com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers;

import com.cyneno.spotlite.models.retrofit.servicepack.Jurisdiction;
import com.cyneno.spotlite.models.retrofit.servicepack.Linesofbusiness;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JurisdictionDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Input that is not an array throws IllegalStateException. An empty array returns an empty
        // list.
        JsonArray array = json.getAsJsonArray();
        List<Jurisdiction> jurisdictions = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            Jurisdiction jurisdiction = new Jurisdiction();
            JsonObject object = (JsonObject) array.get(i);

            // A missing name or code leaves that field unset.
            if (object.has("name"))
                jurisdiction.setName(object.get("name").getAsString());
            if (object.has("code"))
                jurisdiction.setCode(object.get("code").getAsString());
            if (object.has("linesofbusiness")) {
                // The empty list is kept when linesofbusiness is not a JSON array, because
                // getAsJsonArray throws the IllegalStateException that is caught. The fresh Gson
                // has no adapters registered, so LinesOfBusinessDeserializer is not used for this
                // nested value.
                List<Linesofbusiness> linesofbusinesses = new ArrayList<>();
                try {
                    linesofbusinesses = (List<Linesofbusiness>) new GsonBuilder().create().fromJson(object.get("linesofbusiness").getAsJsonArray(), Linesofbusiness.class);
                } catch (IllegalStateException e) {
                }
                jurisdiction.setLinesofbusiness(linesofbusinesses);
            }

            jurisdictions.add(jurisdiction);
        }
        return jurisdictions;
    }
}
