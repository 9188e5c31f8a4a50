/*
 * Turns a JSON array of service objects into a List of Service, one per element, in array order.
 * The single deserialize method walks the array, creates a new Service for each element and copies
 * each known key onto it through its setters. Absent keys fall into two groups: some leave the
 * Service as constructed, and the rest get an explicit default of "", false or a fixed button
 * label. Integer keys and the control-profile list fall back to -1 and an empty list for some
 * malformed values instead of failing the whole parse.
 */
package com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers;

import com.cyneno.spotlite.models.retrofit.servicepack.Service;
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
 * Because the raw JsonDeserializer interface is implemented, deserialize is declared to return
 * Object; the value it actually returns is an ArrayList of Service.
 */
public class ServiceDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // Precondition: json must be an array, since getAsJsonArray throws IllegalStateException
        // otherwise and nothing here catches it; an empty array yields an empty list.
        JsonArray jsonArray = json.getAsJsonArray();

        List<Service> deserializedList = new ArrayList<>();

        for (int i = 0; i < jsonArray.size(); i++) {

            Service service = new Service();

            // The cast requires every element to be a JSON object; a primitive or null element
            // throws ClassCastException and aborts the whole list, not just that entry.
            JsonObject jsonObject = (JsonObject) jsonArray.get(i);

            // The keys from here through description have no else branch, so when one is missing
            // the matching Service field keeps whatever value it had after construction.
            if (jsonObject.has("name")) {
                service.setName(jsonObject.get("name").getAsString());
            }
            if (jsonObject.has("code")) {
                service.setCode(jsonObject.get("code").getAsString());
            }
            if (jsonObject.has("useApplicantFirstWorkflow")) {
                service.setUseApplicantFirstWorkflow(jsonObject.get("useApplicantFirstWorkflow").getAsBoolean());
            }
            if (jsonObject.has("requireNationalities")) {
                service.setRequireNationalities(jsonObject.get("requireNationalities").getAsBoolean());
            }
            if (jsonObject.has("requireAddressValidation")) {
                service.setRequireAddressValidation(jsonObject.get("requireAddressValidation").getAsBoolean());
            }
            if (jsonObject.has("description")) {
                service.setDescription(jsonObject.get("description").getAsString());
            }
            // From this key onward most keys get an explicit fallback when missing;
            // skipSelfieCapture falls back to false.
            if (jsonObject.has("skipSelfieCapture")) {
                service.setSkipSelfieCapture(jsonObject.get("skipSelfieCapture").getAsBoolean());
            } else {
                service.setSkipSelfieCapture(false);
            }
            if (jsonObject.has("addressPeriod")) {

                // -1 marks an addressPeriod that is present but not an integer: "addressPeriod":
                // "abc" makes getAsInt throw NumberFormatException, the catch keeps -1, and -1 is
                // stored, while "addressPeriod": "12" parses to 12; an absent key sets nothing.
                int val = -1;

                try {
                    val = jsonObject.get("addressPeriod").getAsInt();
                } catch (NumberFormatException nfe) {
                    // Ignore
                }

                service.setAddressPeriod(val);
            }
            if (jsonObject.has("controlProfiles")) {

                // This empty list is what gets stored when controlProfiles is not an array:
                // getAsJsonArray throws IllegalStateException, the catch skips the assignment, and
                // the list stays empty. The TypeToken supplies List<String> at runtime, where the
                // generic type would otherwise be erased.
                List<String> controlProfiles = new ArrayList<>();

                try {

                    // Create an instance of Gson
                    Gson gson = new Gson();

                    // Define the type for the list of strings
                    Type listType = new TypeToken<List<String>>() {
                    }.getType();

                    // Deserialize the JsonArray to a List
                    JsonArray controlProfilesArray = jsonObject.get("controlProfiles").getAsJsonArray();

                    controlProfiles = gson.fromJson(controlProfilesArray, listType);
                } catch (java.lang.IllegalStateException isex) {
                    // Ignore
                }

                service.setControlProfiles(controlProfiles);
            }
            if (jsonObject.has("credits")) {

                // credits follows the same -1 rule as addressPeriod: present but non-numeric
                // stores -1, absent stores nothing.
                int val = -1;

                try {

                    val = jsonObject.get("credits").getAsInt();
                } catch (NumberFormatException nfe) {
                    // Ignore
                }

                service.setCredits(val);
            }
            if (jsonObject.has("defaulttowebsite")) {
                service.setDefaulttowebsite(jsonObject.get("defaulttowebsite").getAsBoolean());
            }
            if (jsonObject.has("websiteurl")) {
                service.setWebsiteurl(jsonObject.get("websiteurl").getAsString());
            }
            // A missing start label gets a fixed English default rather than the "" used for the
            // neighbouring string keys.
            if (jsonObject.has("servicestartbuttonlabel")) {
                service.setServiceStartLabel(jsonObject.get("servicestartbuttonlabel").getAsString());
            } else {
                service.setServiceStartLabel("Start Application Scan");
            }
            // This key and the GUID and text keys below default to "" when missing, so callers get
            // an empty string instead of the field's constructed value.
            if (jsonObject.has("displayViewGUID")) {
                service.setDisplayViewGUID(jsonObject.get("displayViewGUID").getAsString());
            } else {
                service.setDisplayViewGUID("");
            }
            if (jsonObject.has("appinstanceCRUD")) {
                service.setAppinstanceCRUD(jsonObject.get("appinstanceCRUD").getAsString());
            } else {
                service.setAppinstanceCRUD("");
            }
            if (jsonObject.has("applicationInstanceTypeGUID")) {
                service.setApplicationInstanceTypeGUID(jsonObject.get("applicationInstanceTypeGUID").getAsString());
            } else {
                service.setApplicationInstanceTypeGUID("");
            }
            if (jsonObject.has("applicationPartyTypeGUID")) {
                service.setApplicationPartyTypeGUID(jsonObject.get("applicationPartyTypeGUID").getAsString());
            } else {
                service.setApplicationPartyTypeGUID("");
            }
            if (jsonObject.has("category")) {
                service.setCategory(jsonObject.get("category").getAsString());
            } else {
                service.setCategory("");
            }
            if (jsonObject.has("documentTypeGUID")) {
                service.setDocumentTypeGUID(jsonObject.get("documentTypeGUID").getAsString());
            } else {
                service.setDocumentTypeGUID("");
            }
            if (jsonObject.has("submissionViewGUID")) {
                service.setSubmissionViewGUID(jsonObject.get("submissionViewGUID").getAsString());
            } else {
                service.setSubmissionViewGUID("");
            }
            // autoAdvance, generateCertificate and generatePasses default to false. getAsBoolean
            // on a string primitive uses Boolean.parseBoolean, so "yes" reads as false and only a
            // case-insensitive "true" reads as true.
            if (jsonObject.has("autoAdvance")) {
                service.setAutoAdvance(jsonObject.get("autoAdvance").getAsBoolean());
            } else {
                service.setAutoAdvance(false);
            }
            if (jsonObject.has("finalConfirmationMessage")) {
                service.setFinalConfirmationMessage(jsonObject.get("finalConfirmationMessage").getAsString());
            } else {
                service.setFinalConfirmationMessage("");
            }
            if (jsonObject.has("finalConfirmationButtonLabel")) {
                service.setFinalConfirmationButtonLabel(jsonObject.get("finalConfirmationButtonLabel").getAsString());
            } else {
                service.setFinalConfirmationButtonLabel("");
            }
            if (jsonObject.has("submissionCompleteTitle")) {
                service.setSubmissionCompleteTitle(jsonObject.get("submissionCompleteTitle").getAsString());
            } else {
                service.setSubmissionCompleteTitle("");
            }
            if (jsonObject.has("submissionCompleteMessage")) {
                service.setSubmissionCompleteMessage(jsonObject.get("submissionCompleteMessage").getAsString());
            } else {
                service.setSubmissionCompleteMessage("");
            }
            if (jsonObject.has("generateCertificate")) {
                service.setGenerateCertificate(jsonObject.get("generateCertificate").getAsBoolean());
            } else {
                service.setGenerateCertificate(false);
            }
            if (jsonObject.has("generatePasses")) {
                service.setGeneratePasses(jsonObject.get("generatePasses").getAsBoolean());
            } else {
                service.setGeneratePasses(false);
            }
            if (jsonObject.has("processGUID")) {
                service.setProcessGUID(jsonObject.get("processGUID").getAsString());
            } else {
                service.setProcessGUID("");
            }
            if (jsonObject.has("artefactTypeGUID")) {
                service.setArtefactTypeGUID(jsonObject.get("artefactTypeGUID").getAsString());
            } else {
                service.setArtefactTypeGUID("");
            }

            // Any exception ends the whole call, so when a list is returned its index i always
            // matches array element i.
            deserializedList.add(service);
        }

        return deserializedList;
    }
}
