/*
 * Reads a response object with a Result string and a Config string whose text is itself JSON, then
 * parses that text into a ServicePack and stores it on the same response next to the raw string.
 */
package com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers;

import com.cyneno.spotlite.models.retrofit.servicepack.ServicePack;
import com.cyneno.spotlite.models.retrofit.servicepack.ServicePackResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class ServicePackResponseDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        ServicePackResponse deserializedServicePackResponse = new ServicePackResponse();

        JsonObject root = json.getAsJsonObject();

        if (root.has("Result")) {
            deserializedServicePackResponse.setResult(root.get("Result").getAsString());
        }

        if (root.has("Config")) {
            // Config is stored raw first, and the stored string is then read back and parsed with
            // a Gson that has no adapters registered. Malformed JSON in it makes Gson throw
            // JsonSyntaxException, which is not caught here. A missing Config key leaves both the
            // config and the service pack unset.
            deserializedServicePackResponse.setConfig(root.get("Config").getAsString());

            // Create an instance of Gson
            Gson gson = new GsonBuilder().create();

            // The config string holds the service pack as JSON
            deserializedServicePackResponse.setServicePack(gson.fromJson(deserializedServicePackResponse.getConfig(), ServicePack.class));
        }

        return deserializedServicePackResponse;
    }
}
