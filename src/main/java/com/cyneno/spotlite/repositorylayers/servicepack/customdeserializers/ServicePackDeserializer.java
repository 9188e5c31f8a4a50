/*
 * Builds one ServicePack from a JSON object by reading scalar settings, URLs and five rule
 * collections by key. version and configType store -1 when present but not integers. The five URL
 * keys default to "" when missing, while names and codes are set only when present. Each
 * collection key, when present, stores an empty list if its value is not an array, and otherwise
 * whatever Gson returns for that array. No state is kept between calls.
 */
package com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers;

import com.cyneno.spotlite.models.retrofit.servicepack.Conditionrule;
import com.cyneno.spotlite.models.retrofit.servicepack.Controlstandard;
import com.cyneno.spotlite.models.retrofit.servicepack.Imagerule;
import com.cyneno.spotlite.models.retrofit.servicepack.Jurisdiction;
import com.cyneno.spotlite.models.retrofit.servicepack.ServicePack;
import com.cyneno.spotlite.models.retrofit.servicepack.UserFieldRules;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ServicePackDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // Precondition: json must be an object, since getAsJsonObject throws IllegalStateException
        // otherwise and it is not caught.
        JsonObject root = json.getAsJsonObject();

        ServicePack deserializedServicePack = new ServicePack();

        if (root.has("version")) {
            // -1 stands for a version that is present but not an integer, so "version": "v2"
            // raises NumberFormatException, is caught, and stores -1, while an absent key sets
            // nothing.
            int val = -1;

            try {

                val = root.get("version").getAsInt();
            } catch (NumberFormatException nfe) {
                // Ignore
            }

            deserializedServicePack.setVersion(val);
        }
        if (root.has("configType")) {
            // configType uses the same -1 rule as version.
            int val = -1;

            try {

                val = root.get("configType").getAsInt();
            } catch (NumberFormatException nfe) {
                // Ignore
            }

            deserializedServicePack.setConfigType(val);
        }
        // Catalogue and service pack names and codes have no fallback, so a missing key leaves
        // that ServicePack field as constructed.
        if (root.has("catalogueName")) {
            deserializedServicePack.setCatalogueName(root.get("catalogueName").getAsString());
        }
        if (root.has("catalogueCode")) {
            deserializedServicePack.setCatalogueCode(root.get("catalogueCode").getAsString());
        }
        if (root.has("servicePackName")) {
            deserializedServicePack.setServicePackName(root.get("servicePackName").getAsString());
        }
        if (root.has("servicePackCode")) {
            deserializedServicePack.setServicePackCode(root.get("servicePackCode").getAsString());
        }
        // The server URL and the four privacy and terms URLs become "" when missing, so these
        // getters see an empty string for an absent key.
        if (root.has("applicationserverurl")) {
            deserializedServicePack.setApplicationServerUrl(root.get("applicationserverurl").getAsString());
        } else {
            deserializedServicePack.setApplicationServerUrl("");
        }
        if (root.has("privacyAgentURL")) {
            deserializedServicePack.setPrivacyAgentUrl(root.get("privacyAgentURL").getAsString());
        } else {
            deserializedServicePack.setPrivacyAgentUrl("");
        }
        if (root.has("privacyApplicantURL")) {
            deserializedServicePack.setPrivacyApplicantUrl(root.get("privacyApplicantURL").getAsString());
        } else {
            deserializedServicePack.setPrivacyApplicantUrl("");
        }
        if (root.has("termsAgentURL")) {
            deserializedServicePack.setTermsAgentUrl(root.get("termsAgentURL").getAsString());
        } else {
            deserializedServicePack.setTermsAgentUrl("");
        }
        if (root.has("termsApplicantURL")) {
            deserializedServicePack.setTermsApplicantUrl(root.get("termsApplicantURL").getAsString());
        } else {
            deserializedServicePack.setTermsApplicantUrl("");
        }
        if (root.has("jurisdictions")) {

            // This empty list is stored when jurisdictions holds a non-array such as a string,
            // because getAsJsonArray throws IllegalStateException and the catch skips the
            // assignment.
            List<Jurisdiction> jurisdictions = new ArrayList<>();

            try {

                // Create an instance of Gson
                Gson gson = new GsonBuilder().create();

                JsonArray jurisdictionsArray = root.get("jurisdictions").getAsJsonArray();

                jurisdictions = gson.fromJson(jurisdictionsArray, (Type) Jurisdiction.class);
            } catch (java.lang.IllegalStateException isex) {
                // Ignore
            }

            deserializedServicePack.setJurisdictions(jurisdictions);
        }
        // The four collection blocks from here on repeat the jurisdictions pattern: an absent key
        // sets nothing and a non-array value stores an empty list.
        if (root.has("controlstandards")) {

            List<Controlstandard> controlstandards = new ArrayList<>();

            try {

                // Create an instance of Gson
                Gson gson = new GsonBuilder().create();

                JsonArray controlstandardsArray = root.get("controlstandards").getAsJsonArray();

                controlstandards = gson.fromJson(controlstandardsArray, (Type) Controlstandard.class);
            } catch (java.lang.IllegalStateException isex) {
                // Ignore
            }

            deserializedServicePack.setControlstandards(controlstandards);
        }
        if (root.has("imagerules")) {

            List<Imagerule> imagerules = new ArrayList<>();

            try {

                // Create an instance of Gson
                Gson gson = new GsonBuilder().create();

                JsonArray imagerulesArray = root.get("imagerules").getAsJsonArray();

                imagerules = gson.fromJson(imagerulesArray, (Type) Imagerule.class);
            } catch (java.lang.IllegalStateException isex) {
                // Ignore
            }

            deserializedServicePack.setImagerules(imagerules);
        }
        if (root.has("conditionrules")) {

            List<Conditionrule> conditionrules = new ArrayList<>();

            try {

                // Create an instance of Gson
                Gson gson = new GsonBuilder().create();

                JsonArray conditionrulesArray = root.get("conditionrules").getAsJsonArray();

                conditionrules = gson.fromJson(conditionrulesArray, (Type) Conditionrule.class);
            } catch (java.lang.IllegalStateException isex) {
                // Ignore
            }

            deserializedServicePack.setConditionrules(conditionrules);
        }
        if (root.has("userfieldrules")) {

            List<UserFieldRules> userfieldrules = new ArrayList<>();

            try {

                // Create an instance of Gson
                Gson gson = new GsonBuilder().create();

                JsonArray userfieldrulesArray = root.get("userfieldrules").getAsJsonArray();

                // UserFieldRuleDeserializer is not registered on this Gson instance, so it plays
                // no part in this conversion.
                userfieldrules = gson.fromJson(userfieldrulesArray, (Type) UserFieldRules.class);
            } catch (java.lang.IllegalStateException isex) {
                // Ignore
            }

            deserializedServicePack.setUserfieldrules(userfieldrules);
        }

        // Fields whose keys were absent and that have no else branch still hold their constructed
        // values here.
        return deserializedServicePack;
    }
}
