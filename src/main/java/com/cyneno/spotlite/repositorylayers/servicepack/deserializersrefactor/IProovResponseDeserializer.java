/*
 * Gson deserializer that requires the element to be a JSON object and otherwise ignores its
 * content, returning a new empty string-to-string map.
 */
package com.cyneno.spotlite.repositorylayers.servicepack.deserializersrefactor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class IProovResponseDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // only accepts a JSON object; its fields are not read
        json.getAsJsonObject();
        Map<String, String> customHashMap = new HashMap<String, String>();

        // Callers always get an empty map here, never null.
        return customHashMap;
    }
}
