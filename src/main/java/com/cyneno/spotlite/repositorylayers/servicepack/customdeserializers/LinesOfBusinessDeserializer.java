/*
 * Turns a JSON array of objects into a list of Linesofbusiness, one per element and in order. It
 * copies name and code as text and parses the services value with a fresh Gson instance.
 */
package com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers;

import com.cyneno.spotlite.models.retrofit.servicepack.Linesofbusiness;
import com.cyneno.spotlite.models.retrofit.servicepack.Service;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LinesOfBusinessDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Input that is not an array throws IllegalStateException. An empty array returns an empty
        // list.
        JsonArray array = json.getAsJsonArray();
        List<Linesofbusiness> linesofbusinesses = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            Linesofbusiness linesofbusiness = new Linesofbusiness();
            JsonObject object = (JsonObject) array.get(i);

            // A missing name or code leaves that field unset. A missing services key leaves the
            // services list unset instead of empty.
            if (object.has("name"))
                linesofbusiness.setName(object.get("name").getAsString());
            if (object.has("code"))
                linesofbusiness.setCode(object.get("code").getAsString());
            if (object.has("services")) {
                // The empty list is kept when services is not a JSON array, because getAsJsonArray
                // throws the IllegalStateException that is caught. The fresh Gson has no custom
                // deserializers, so each service is mapped by reflection.
                List<Service> services = new ArrayList<>();
                try {
                    services = (List<Service>) new GsonBuilder().create().fromJson(object.get("services").getAsJsonArray(), Service.class);
                } catch (IllegalStateException e) {
                }
                linesofbusiness.setServices(services);
            }

            linesofbusinesses.add(linesofbusiness);
        }
        return linesofbusinesses;
    }
}
