package com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers;

import com.cyneno.spotlite.models.retrofit.servicepack.Workflowrule;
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

/**
 * Builds one Workflowrule from a JSON object, reading scalar keys directly and the list keys
 * through a plain Gson.
 */
public class WorkFlowRuleDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // The input must be a JSON object, else IllegalStateException escapes.
        JsonObject root = json.getAsJsonObject();

        Workflowrule workFlowRule = new Workflowrule();

        if (root.has("testField")) {
            workFlowRule.setTestField(root.get("testField").getAsString());
        }
        if (root.has("test")) {
            workFlowRule.setTest(root.get("test").getAsString());
        }
        if (root.has("testcase")) {

            // Empty list fallback keeps testcase non-null when the value is not an array.
            List<Object> testCases = new ArrayList<>();

            try {

                // Create an instance of Gson
                Gson gson = new Gson();

                // Define the type for the list of objects
                Type listType = new TypeToken<List<Object>>() {
                }.getType();

                // Deserialize the JsonArray to a List
                JsonArray testCasesArray = root.get("testcase").getAsJsonArray();

                // Elements of unknown type map to Gson defaults: numbers become Double, objects
                // become maps.
                testCases = gson.fromJson(testCasesArray, listType);
            } catch (java.lang.IllegalStateException isex) {
                // Ignore
            }

            workFlowRule.setTestcase(testCases);
        }
        if (root.has("activewfsteps_iftrue")) {

            // Empty list fallback keeps the true-step list non-null when the value is not an
            // array.
            List<Integer> trueSteps = new ArrayList<>();

            try {

                // Create an instance of Gson
                Gson gson = new Gson();

                // Define the type for the list of integers
                Type listType = new TypeToken<List<Integer>>() {
                }.getType();

                // Deserialize the JsonArray to a List
                JsonArray testCasesArray = root.get("activewfsteps_iftrue").getAsJsonArray();

                // Step numbers must be integral; a value like 1.5 throws a JsonSyntaxException,
                // which is not caught.
                trueSteps = gson.fromJson(testCasesArray, listType);
            } catch (java.lang.IllegalStateException isex) {
                // Ignore
            }

            workFlowRule.setActivewfstepsIftrue(trueSteps);
        }

        if (root.has("activewfsteps_iffalse")) {

            // Same fallback and integer rule as the true-step list.
            List<Integer> falseSteps = new ArrayList<>();

            try {

                // Create an instance of Gson
                Gson gson = new Gson();

                // Define the type for the list of integers
                Type listType = new TypeToken<List<Integer>>() {
                }.getType();

                // Deserialize the JsonArray to a List
                JsonArray testCasesArray = root.get("activewfsteps_iffalse").getAsJsonArray();

                falseSteps = gson.fromJson(testCasesArray, listType);
            } catch (java.lang.IllegalStateException isex) {
                // Ignore
            }

            workFlowRule.setActivewfstepsIffalse(falseSteps);
        }

        return workFlowRule;
    }
}
