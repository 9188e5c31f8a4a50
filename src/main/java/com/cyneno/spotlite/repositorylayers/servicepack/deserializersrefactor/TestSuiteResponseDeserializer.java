package com.cyneno.spotlite.repositorylayers.servicepack.deserializersrefactor;

import com.cyneno.spotlite.models.retrofit.servicepackrefactor.TestSuiteResponse;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Class can parse TestSuiteResponse
 */
public class TestSuiteResponseDeserializer implements JsonDeserializer {

    /**
     * @param json The Json data being deserialized
     * @param typeOfT The type of the Object to deserialize to
     * @param context can be used to deserializing all the fields.
     * @return The response holding the map of the data,
     */
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){

        JsonObject jsonObject = json.getAsJsonObject();

        Map<String, Object> customHashMap = new HashMap<String, Object>();

        String key;

            // A present but non-primitive "Result" makes getAsString throw, which aborts the whole
            // deserialization.
            if (jsonObject.has("Result")) {
                key = "Result";
                JsonElement jsonResult = jsonObject.get(key);
                customHashMap.put(key, jsonResult.getAsString());
            }

            if (jsonObject.has("Config")) {

                key = "Config";
                // TypeToken keeps the generic Map<String, Object> type, which Gson needs to build
                // a map instead of a raw object.
                Type typeOfMap = new TypeToken<Map<String, Object>>(){}.getType();

                // Config is a JSON string holding a map
                JsonElement  jsonConfigValue = jsonObject.get(key);
                String jsonConfigObject = jsonConfigValue.getAsString();

                // The nested string is parsed a second time with a fresh Gson; Gson reads JSON
                // numbers in it as Double.
                Map<String, Object> map = new GsonBuilder().create().fromJson(jsonConfigObject, typeOfMap);
                customHashMap.put(key, map);
            }

       TestSuiteResponse sr = new TestSuiteResponse();

        sr.setMap(customHashMap);

        return sr;
    }
}
