/*
 * Turns a JSON array of user field rule objects into a List of UserFieldRules, one per element in
 * order, each with its name and field definitions. Every field object is parsed into a Map, given
 * an empty currentValue entry, and handed to its rule.
 */
package com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers;

import com.cyneno.spotlite.models.retrofit.servicepack.UserFieldRules;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserFieldRuleDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // Same preconditions as the other list deserializers: the input must be an array and each
        // element an object, otherwise the exception is not caught.
        JsonArray jsonArray = json.getAsJsonArray();

        List<UserFieldRules> deserializedList = new ArrayList<>();

        for (int i = 0; i < jsonArray.size(); i++) {

            UserFieldRules userFieldRules = new UserFieldRules();

            JsonObject jsonObject = (JsonObject) jsonArray.get(i);

            if (jsonObject.has("name")) {
                userFieldRules.setName(jsonObject.get("name").getAsString());
            }
            if (jsonObject.has("fields")) {

                // A non-array fields value, or a field entry that is not an object, throws
                // IllegalStateException. The catch then ends the loop, so maps already passed to
                // setFields stay and the remaining entries are skipped.
                try {

                    // Define the type for a field map
                    Type listType = new TypeToken<Map<String, Object>>() {
                    }.getType();

                    // Create an instance of Gson
                    Gson gson = new Gson();

                    // Iterate through JObjects in the JsonArray
                    for (int jObject = 0; jObject < jsonObject.get("fields").getAsJsonArray().size(); jObject++) {

                        // Gson's default Map<String, Object> conversion turns JSON numbers into
                        // Double, so {"maxLength": 10} yields 10.0 for maxLength.
                        Map<String, Object> userFields = gson.fromJson(jsonObject.get("fields").getAsJsonArray().get(jObject).getAsJsonObject(), listType);

                        // currentValue is set to "" on every field map, replacing any currentValue
                        // supplied in the JSON.
                        userFields.put("currentValue", "");

                        // setFields is called once per field entry, in array order.
                        userFieldRules.setFields(userFields);
                    }
                } catch (java.lang.IllegalStateException isex) {
                    // Ignore
                }
            }

            deserializedList.add(userFieldRules);
        }

        return deserializedList;
    }
}
