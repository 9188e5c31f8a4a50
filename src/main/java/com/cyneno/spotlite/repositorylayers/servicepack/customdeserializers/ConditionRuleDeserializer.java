/*
 * Turns a JSON array into a list of Conditionrule objects, one per element and in the same order.
 * Each element must be a JSON object. Its name is copied as text, and its nested workflowrule and
 * certificateinformationrule objects are parsed by a fresh Gson instance.
 */
package com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers;

import com.cyneno.spotlite.models.retrofit.servicepack.Certificateinformationrule;
import com.cyneno.spotlite.models.retrofit.servicepack.Conditionrule;
import com.cyneno.spotlite.models.retrofit.servicepack.Workflowrule;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConditionRuleDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Input that is not an array throws IllegalStateException. An empty array gives an empty
        // list.
        JsonArray array = json.getAsJsonArray();
        List<Conditionrule> conditionRules = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            Conditionrule conditionrule = new Conditionrule();
            // The cast throws ClassCastException for any element that is not a JSON object.
            JsonObject object = (JsonObject) array.get(i);

            // An absent key leaves the matching field unset instead of giving it a default.
            if (object.has("conditionrulename"))
                conditionrule.setConditionrulename(object.get("conditionrulename").getAsString());
            if (object.has("workflowrule")) {
                Workflowrule workflowrule = new Workflowrule();
                try {
                    // The fresh Gson has no custom deserializers registered, so the nested rule is
                    // mapped by reflection on Workflowrule. If the value is not an object,
                    // getAsJsonObject throws IllegalStateException and the empty Workflowrule made
                    // above is kept.
                    workflowrule = new GsonBuilder().create().fromJson(object.get("workflowrule").getAsJsonObject(), new TypeToken<Workflowrule>() {}.getType());
                } catch (IllegalStateException e) {
                }
                conditionrule.setWorkflowrule(workflowrule);
            }
            if (object.has("certificateinformationrule")) {
                Certificateinformationrule certificateinformationrule = new Certificateinformationrule();
                try {
                    // This path does not go through CertificateInformationRuleDeserializer, so
                    // that class's empty-string and empty-list defaults are not applied to this
                    // nested rule.
                    certificateinformationrule = new GsonBuilder().create().fromJson(object.get("certificateinformationrule").getAsJsonObject(), new TypeToken<Certificateinformationrule>() {
                    }.getType());
                } catch (IllegalStateException e) {
                }
                conditionrule.setCertificateinformationrule(certificateinformationrule);
            }
            conditionRules.add(conditionrule);
        }
        return conditionRules;
    }
}
