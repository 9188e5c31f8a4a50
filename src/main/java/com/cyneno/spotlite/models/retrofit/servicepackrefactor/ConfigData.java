/*
 * Holds a parsed service-pack configuration as one shared instance and turns its control-standard
 * entries into the ordered list of DocumentFormFiller steps that a service uses. Setters store
 * Gson LinkedTreeMap lists for jurisdictions, control standards, condition rules, image rules and
 * user field rules, and setJurisdictionsArray also flattens every line of business into the shared
 * services list. getControlStandards finds a service by code and collects that service's control
 * standards. sortByComparator orders them by ascending wfstage, and createControlStandardsList
 * wraps them between an optional selfie step and a closing capture-process step. Many of the step
 * values are read from ServiceInstance and SessionStore, so the result reflects their state at the
 * time of the call.
 */
package com.cyneno.spotlite.models.retrofit.servicepackrefactor;

import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ViewId;

import android.content.Context;
import android.util.Log;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.form.DocumentFormFiller;
import app.form.FieldValue;
import app.form.SessionStore;

import app.ui.workflow.DocumentStatusViewHolder;
import app.ui.workflow.DocumentStatusViewHolder.DocumentStage;
import app.ui.workflow.DocumentStatusViewHolder.ValidationState;

import util.Converters;

/**
 * Every list field holds raw maps keyed by strings such as internalcode and wfstage. Numbers are
 * read back with Double casts and flags with boolean casts, so a missing key or a value of another
 * type throws at the cast.
 */
public class ConfigData {
    private String applicantserverurl;
    private String catalogueCode;
    private String catalogueName;
    private ArrayList<LinkedTreeMap<String, Object>> conditionRulesMap;
    private ArrayList<LinkedTreeMap<String, Object>> controlStandardsMap;
    private ArrayList<LinkedTreeMap<String, Object>> jurisdictionsArray;
    /**
     * Holds one entry per jurisdiction, in jurisdictionsArray order, and each entry is that
     * jurisdiction's linesofbusiness list. setJurisdictionsArray rebuilds it.
     */
    private ArrayList<List<Map<String, Object>>> linesOfBusinesses;
    private double configType;
    private double version;
    private String privacyAgentURL;
    private String privacyApplicantURL;
    private String termsAgentURL;
    private String termsApplicantURL;
    /**
     * Starts at 0. This class only stores and returns it through its getter and setter.
     */
    private int jurisdictionIndex = 0;
    private String servicePackCode;
    private String servicePackName;
    private String supportEmail;
    private String copyright;
    /**
     * A flattened list of every service from every line of business. setJurisdictionsArray
     * rebuilds it, and getControlStandards, getProfiles and getURL search it by code.
     */
    private List<Map<String, Object>> services;
    private ArrayList<LinkedTreeMap<String, Object>> imageRulesMap;
    private ArrayList<LinkedTreeMap<String, Object>> userFieldRulesMap;

    /**
     * Builds the steps for one service: an optional selfie step, then one step per control profile
     * in the given order, then a closing capture-process step. Each step's fieldsByKey maps an
     * ExtractedField to a FieldValue built from DisplayField entries. In every step,
     * CONTROL_STANDARDS carries the control key with showInProfile false. With an empty profile
     * list the result holds one or two entries: the capture-process step, plus the selfie step
     * unless selfie capture is skipped.
     */
    private List<DocumentFormFiller> createControlStandardsList(Context context, List<LinkedTreeMap<String, Object>> controlProfileList) {
        // These are local aliases for the enum constants that the builder calls below use again
        // and again.
        ViewId contactDetailsView = ViewId.CONTACT_DETAILS_VIEW;
        DisplayField uiLabel = DisplayField.UI_LABEL;
        DisplayField documentStatusMap = DisplayField.DOCUMENT_STATUS_MAP;
        DisplayField viewType = DisplayField.VIEW_TYPE;
        ViewId documentStatusView = ViewId.DOCUMENT_STATUS_VIEW;
        ExtractedField documentStatusViewKey = ExtractedField.DOCUMENT_STATUS_VIEW;
        DisplayField statusLabel = DisplayField.STATUS_LABEL;
        ValidationState validationStateDefault = ValidationState.DEFAULT;
        ValidationState validationStateValid = ValidationState.VALID;
        DocumentStage documentStageOverall = DocumentStage.OVERALL;
        DocumentStage documentStageAccepted = DocumentStage.ACCEPTED;
        DocumentStage documentStageValidated = DocumentStage.VALIDATED;
        DocumentStage documentStageProvided = DocumentStage.PROVIDED;
        ViewId titleView = ViewId.TITLE_VIEW;
        DisplayField intnlValue = DisplayField.INTNL_VALUE;
        ExtractedField profileName = ExtractedField.PROFILE_NAME;
        DisplayField showInProfile = DisplayField.SHOW_IN_PROFILE;
        DisplayField controlKey = DisplayField.CONTROL_KEY;
        ExtractedField controlStandards = ExtractedField.CONTROL_STANDARDS;
        DisplayField uiValue = DisplayField.UI_VALUE;

        List<DocumentFormFiller> list = new ArrayList<>();
        DocumentFormFiller documentFormFiller;

        // The selfie step is added only when ServiceInstance does not skip selfie capture. All of
        // its values are read from that singleton at call time, so the step shows whatever those
        // fields hold when the list is built.
        if (!ServiceInstance.getInstance().skipSelfieCapture) {
            documentFormFiller = new DocumentFormFiller();
            Map<ExtractedField, FieldValue> fieldsByKey = new HashMap<>();

            { //First control standard and profile name
                FieldValue.FieldValueBuilder builder = new FieldValue.FieldValueBuilder();
                builder.values.put(controlKey, "Selfie");
                builder.values.put(showInProfile, false);
                FieldValue fieldValue = builder.build();
                fieldsByKey.put(controlStandards, fieldValue);

                builder = new FieldValue.FieldValueBuilder();
                builder.values.put(uiValue, context.getString(R.string.CSSelfie));
                builder.values.put(intnlValue, context.getString(R.string.CSSelfie));
                builder.values.put(viewType, titleView);
                builder.values.put(showInProfile, true);
                fieldValue = builder.build();
                fieldsByKey.put(profileName, fieldValue);

                // The four stages depend on chipRead. When chipRead is set, all four are VALID.
                // Otherwise PROVIDED is VALID, VALIDATED and ACCEPTED are WARNING, and OVERALL is
                // DEFAULT.
                Map<DocumentStage, ValidationState> statusMap = new HashMap<>();
                String label;
                if (ServiceInstance.getInstance().chipRead) {
                    statusMap.put(documentStageProvided,
                            //provided
                            validationStateValid);

                    statusMap.put(documentStageValidated,
                            //validated
                            validationStateValid);

                    statusMap.put(documentStageAccepted,
                            //accepted
                            validationStateValid);

                    statusMap.put(documentStageOverall,
                            //overall
                            validationStateValid);

                    // The label joins the selfie label string and the name that Converters returns
                    // for status code 1, separated by " - ".
                    label = context.getResources().getString(R.string.CSSelfieLabel) + " - " +
                            Converters.documentStatusName(1);
                } else {
                    statusMap.put(documentStageProvided,
                            //provided
                            validationStateValid);

                    statusMap.put(documentStageValidated,
                            //validated
                            ValidationState.WARNING);

                    statusMap.put(documentStageAccepted,
                            //accepted
                            ValidationState.WARNING);

                    statusMap.put(documentStageOverall,
                            //overall
                            validationStateDefault);

                    // The label has the same shape as above but uses the status name for code 9.
                    label = context.getResources().getString(R.string.CSSelfieLabel) + " - " +
                            Converters.documentStatusName( 9);
                }
                builder = new FieldValue.FieldValueBuilder();
                builder.values.put(viewType, ViewId.SELFIE_VIEW);
                builder.values.put(statusLabel, label);
                builder.values.put(showInProfile, true);
                fieldValue = builder.build();
                fieldsByKey.put(ExtractedField.SELFIE_VIEW, fieldValue);

                // The status block and each result row below appear in the profile only while
                // ServiceInstance.isExpired is false.
                builder = new FieldValue.FieldValueBuilder();
                builder.values.put(viewType, documentStatusView);
                builder.values.put(showInProfile, !ServiceInstance.getInstance().isExpired);
                builder.values.put(documentStatusMap, statusMap);
                fieldValue = builder.build();
                fieldsByKey.put(documentStatusViewKey, fieldValue);

                // Each STATUS_VIEW row puts the same ServiceInstance value into both intnlValue
                // and uiValue and adds a localized label.
                builder = new FieldValue.FieldValueBuilder();
                builder.values.put(viewType, ViewId.STATUS_VIEW);
                builder.values.put(intnlValue, ServiceInstance.getInstance().selfiePhotoStatus);
                builder.values.put(uiLabel, context.getString(R.string.CSSelfiePhotoTaken));
                builder.values.put(uiValue, ServiceInstance.getInstance().selfiePhotoStatus);
                builder.values.put(showInProfile, !ServiceInstance.getInstance().isExpired);
                fieldValue = builder.build();
                fieldsByKey.put(ExtractedField.PHOTO_TAKEN, fieldValue);

                builder = new FieldValue.FieldValueBuilder();
                builder.values.put(viewType, ViewId.STATUS_VIEW);
                builder.values.put(intnlValue, ServiceInstance.getInstance().faceCheckStatus);
                builder.values.put(uiLabel, context.getString(R.string.CSSelfieFaceCheck));
                builder.values.put(uiValue, ServiceInstance.getInstance().faceCheckStatus);
                builder.values.put(showInProfile, !ServiceInstance.getInstance().isExpired);
                fieldValue = builder.build();
                fieldsByKey.put(ExtractedField.FACE_CHECK_CHECKED, fieldValue);

                builder = new FieldValue.FieldValueBuilder();
                builder.values.put(viewType, ViewId.STATUS_VIEW);
                builder.values.put(intnlValue, ServiceInstance.getInstance().faceAge);
                builder.values.put(uiLabel, context.getString(R.string.CSSelfieAge));
                builder.values.put(uiValue, ServiceInstance.getInstance().faceAge);
                builder.values.put(showInProfile, !ServiceInstance.getInstance().isExpired);
                fieldValue = builder.build();
                fieldsByKey.put(ExtractedField.FACE_AGE, fieldValue);

                builder = new FieldValue.FieldValueBuilder();
                builder.values.put(viewType, ViewId.STATUS_VIEW);
                builder.values.put(intnlValue, ServiceInstance.getInstance().faceGender);
                builder.values.put(uiLabel, context.getString(R.string.CSSelfieGender));
                builder.values.put(uiValue, ServiceInstance.getInstance().faceGender);
                builder.values.put(showInProfile, !ServiceInstance.getInstance().isExpired);
                fieldValue = builder.build();
                fieldsByKey.put(ExtractedField.FACE_GENDER, fieldValue);

                builder = new FieldValue.FieldValueBuilder();
                builder.values.put(viewType, ViewId.STATUS_VIEW);
                builder.values.put(intnlValue, ServiceInstance.getInstance().faceGlasses);
                builder.values.put(uiLabel, context.getString(R.string.CSSelfieGlasses));
                builder.values.put(uiValue, ServiceInstance.getInstance().faceGlasses);
                builder.values.put(showInProfile, !ServiceInstance.getInstance().isExpired);
                fieldValue = builder.build();
                fieldsByKey.put(ExtractedField.FACE_GLASSES, fieldValue);

                builder = new FieldValue.FieldValueBuilder();
                builder.values.put(viewType, ViewId.STATUS_VIEW);
                builder.values.put(intnlValue, ServiceInstance.getInstance().faceHair);
                builder.values.put(uiLabel, context.getString(R.string.CSSelfieHair));
                builder.values.put(uiValue, ServiceInstance.getInstance().faceHair);
                builder.values.put(showInProfile, !ServiceInstance.getInstance().isExpired);
                fieldValue = builder.build();
                fieldsByKey.put(ExtractedField.FACE_HAIR, fieldValue);
            }

            // The selfie step is marked submitted, dirty and having images, with wfStage 0.0 and
            // capturing false.
            documentFormFiller.fieldsByKey = fieldsByKey;
            documentFormFiller.submitted = true;
            documentFormFiller.dirty = true;
            documentFormFiller.hasImages = true;
            documentFormFiller.wfStage = 0.0;
            documentFormFiller.capturing = false;
            list.add(documentFormFiller);
        }

        // k counts profile steps. Every branch below copies k into arrayPosition and then
        // increments it, so each profile's arrayPosition equals its index in controlProfileList
        // and does not count the selfie step. Example: with the selfie step and three profiles,
        // list positions 1, 2 and 3 carry arrayPosition 0, 1 and 2.
        int k = 0;
        for (int i = 0; i < controlProfileList.size(); i++) {
            documentFormFiller = new DocumentFormFiller();
            Map<ExtractedField, FieldValue> fieldsByKey = new HashMap<>();

            // The branches are tried in order: wfstage equal to 7, then a non-empty fieldsrule,
            // then the image-rule path. A profile with wfstage 7 and a fieldsrule therefore takes
            // the first branch. The cast unboxes a Double, so a missing wfstage throws
            // NullPointerException.
            if ((double) controlProfileList.get(i).get("wfstage") == 7) {
                // dirty and hasImages both copy displaystagedefault, here and in the other two
                // branches.
                documentFormFiller.dirty = (boolean) controlProfileList.get(i).get("displaystagedefault");
                documentFormFiller.hasImages = (boolean) controlProfileList.get(i).get("displaystagedefault");
                documentFormFiller.wfStage = 15.0;
                documentFormFiller.capturing = true;
                documentFormFiller.arrayPosition = k;
                k = k + 1;

                String email1 = "";
                String phone1 = "";
                // Only when isExpired is set are email and phone prefilled from SessionStore and
                // the step marked submitted. Otherwise both start empty and submitted keeps its
                // default.
                if (ServiceInstance.getInstance().isExpired) {
                    email1 = SessionStore.getInstance().applicantEmail;
                    phone1 = SessionStore.getInstance().phone;
                    documentFormFiller.submitted = true;
                }

                { //First control standard and profile name
                    FieldValue.FieldValueBuilder builder = new FieldValue.FieldValueBuilder();
                    builder.values.put(controlKey, "CD01");
                    builder.values.put(showInProfile, false);
                    FieldValue fieldValue = builder.build();
                    fieldsByKey.put(controlStandards, fieldValue);

                    builder = new FieldValue.FieldValueBuilder();
                    builder.values.put(viewType, contactDetailsView);
                    builder.values.put(intnlValue, (String) controlProfileList.get(i).get("name"));
                    builder.values.put(uiValue, (String) controlProfileList.get(i).get("name"));
                    builder.values.put(showInProfile, true);
                    fieldValue = builder.build();
                    fieldsByKey.put(profileName, fieldValue);

                }

                // Each contact row also stores its own ExtractedField under INTNL_KEY, and that is
                // the same key it is put under in fieldsByKey.
                DisplayField intnlKey = DisplayField.INTNL_KEY;

                //Email
                FieldValue.FieldValueBuilder builder = new FieldValue.FieldValueBuilder();
                builder.values.put(viewType, ViewId.CONTACT_DETAILS_EMAIL_VIEW);
                builder.values.put(intnlKey, ExtractedField.EMAIL1);
                builder.values.put(intnlValue, email1);
                builder.values.put(uiLabel, context.getString(R.string.CSContactEmail1));
                builder.values.put(uiValue, email1);
                builder.values.put(showInProfile, true);
                FieldValue fieldValue = builder.build();
                fieldsByKey.put(ExtractedField.EMAIL1, fieldValue);

                //Phone
                builder = new FieldValue.FieldValueBuilder();
                builder.values.put(viewType, ViewId.CONTACT_DETAILS_PHONE_VIEW);
                builder.values.put(intnlKey, ExtractedField.PHONE1);
                builder.values.put(intnlValue, phone1);
                builder.values.put(uiLabel, context.getString(R.string.CSContactMobile));
                builder.values.put(uiValue, phone1);
                builder.values.put(showInProfile, true);
                fieldValue = builder.build();
                fieldsByKey.put(ExtractedField.PHONE1, fieldValue);

            }
            else if (!((String) controlProfileList.get(i).get("fieldsrule")).isEmpty()) {
                //user field rules
                documentFormFiller.dirty = (boolean) controlProfileList.get(i).get("displaystagedefault");
                // This branch runs when wfstage is not 7 and fieldsrule is a non-empty string. No
                // wfStage is set here; it comes from the profile further down. fieldsrule must be
                // present, since calling isEmpty on null throws.
                documentFormFiller.hasImages = (boolean) controlProfileList.get(i).get("displaystagedefault");
                documentFormFiller.capturing = true;
                documentFormFiller.arrayPosition = k;
                k = k + 1;

                { //First profile name, then user field results and control standard
                    FieldValue.FieldValueBuilder builder = new FieldValue.FieldValueBuilder();
                    builder.values.put(viewType, contactDetailsView);
                    builder.values.put(intnlValue, (String) controlProfileList.get(i).get("name"));
                    builder.values.put(uiValue, (String) controlProfileList.get(i).get("name"));
                    builder.values.put(showInProfile, true);
                    FieldValue fieldValue = builder.build();
                    fieldsByKey.put(profileName, fieldValue);

                    builder = new FieldValue.FieldValueBuilder();
                    // The preview holds getDefaultDisplay's caption-to-empty-string map, built
                    // from all user field rules rather than only the one named by fieldsrule.
                    // USER_FIELD_RESULTS starts as a new empty map.
                    builder.values.put(DisplayField.USER_FIELD_RESULTS_LIST, getDefaultDisplay());
                    builder.values.put(showInProfile, false);
                    fieldValue = builder.build();
                    fieldsByKey.put(ExtractedField.USER_FIELD_RESULTS_PREVIEW, fieldValue);

                    builder = new FieldValue.FieldValueBuilder();
                    builder.values.put(DisplayField.USER_FIELD_RESULTS_LIST, new HashMap<String, Object>());
                    builder.values.put(showInProfile, false);
                    fieldValue = builder.build();
                    fieldsByKey.put(ExtractedField.USER_FIELD_RESULTS, fieldValue);

                    builder = new FieldValue.FieldValueBuilder();
                    builder.values.put(controlKey, "FieldsRule");
                    builder.values.put(showInProfile, false);
                    fieldValue = builder.build();
                    fieldsByKey.put(controlStandards, fieldValue);

                }


            } else {
                // This default branch makes the profile's internalcode the control key and gives
                // the step its image rules and a hidden status map.
                documentFormFiller.capturing = true;

                documentFormFiller.dirty = (boolean) controlProfileList.get(i).get("displaystagedefault");
                documentFormFiller.hasImages = (boolean) controlProfileList.get(i).get("displaystagedefault");
                documentFormFiller.arrayPosition = k;
                k = k + 1;

                { //First control standard and profile name
                    FieldValue.FieldValueBuilder builder = new FieldValue.FieldValueBuilder();
                    builder.values.put(controlKey, (String) controlProfileList.get(i).get("internalcode"));
                    builder.values.put(showInProfile, false);
                    FieldValue fieldValue = builder.build();
                    fieldsByKey.put(controlStandards, fieldValue);


                    // For wfstage 2 the internal value is the fixed text "Photo ID" while the
                    // shown value stays the profile name. Other stages use the name for both.
                    if ((double) controlProfileList.get(i).get("wfstage") == 2) {
                        builder = new FieldValue.FieldValueBuilder();
                        builder.values.put(viewType, titleView);
                        builder.values.put(intnlValue, "Photo ID");
                        builder.values.put(uiValue, (String) controlProfileList.get(i).get("name"));
                        builder.values.put(showInProfile, true);
                        fieldValue = builder.build();
                        fieldsByKey.put(profileName, fieldValue);
                    } else {
                        builder = new FieldValue.FieldValueBuilder();
                        builder.values.put(viewType, titleView);
                        builder.values.put(intnlValue, (String) controlProfileList.get(i).get("name"));
                        builder.values.put(uiValue, (String) controlProfileList.get(i).get("name"));
                        builder.values.put(showInProfile, true);
                        fieldValue = builder.build();
                        fieldsByKey.put(profileName, fieldValue);
                    }

                    builder = new FieldValue.FieldValueBuilder();
                    builder.values.put(viewType, ViewId.IMAGE_RULE_VIEW);
                    // getImageRuleList returns the stored list for this profile's imagerule name,
                    // or a new empty list when no rule matches.
                    builder.values.put(DisplayField.IMAGE_RULE_LIST, getImageRuleList((String) controlProfileList.get(i).get("imagerule")));
                    builder.values.put(statusLabel, "");
                    builder.values.put(showInProfile, true);
                    fieldValue = builder.build();
                    fieldsByKey.put(ExtractedField.IMAGE_RULES, fieldValue);

                    // All four stages start at DEFAULT, and showInProfile false keeps this status
                    // block out of the profile.
                    HashMap<DocumentStatusViewHolder.DocumentStage, ValidationState> statusMap = new HashMap<>();
                    statusMap.put(
                            //provided
                            documentStageProvided, validationStateDefault);

                    statusMap.put(
                            //validated
                            documentStageValidated, validationStateDefault);

                    statusMap.put(
                            //accepted
                            documentStageAccepted, validationStateDefault);

                    statusMap.put(
                            //overall
                            documentStageOverall, validationStateDefault);
                    builder = new FieldValue.FieldValueBuilder();
                    builder.values.put(viewType, documentStatusView);
                    builder.values.put(documentStatusMap, statusMap);
                    builder.values.put(showInProfile, false);
                    fieldValue = builder.build();
                    fieldsByKey.put(documentStatusViewKey, fieldValue);
                }
            }
            documentFormFiller.fieldsByKey = fieldsByKey;

            // The descriptive fields are copied straight from the profile map. A String cast
            // throws ClassCastException if the map holds another type, while a missing key simply
            // gives null.
            documentFormFiller.name = (String) controlProfileList.get(i).get("name");

            documentFormFiller.description = (String) controlProfileList.get(i).get("description");

            String conditionRule = (String) controlProfileList.get(i).get("conditionrule");

            documentFormFiller.providerName = (String) controlProfileList.get(i).get("providername");

            documentFormFiller.providerWebsite = (String) controlProfileList.get(i).get("providerwebsite");

            documentFormFiller.imageRule = (String) controlProfileList.get(i).get("imagerule");

            documentFormFiller.internalCode = (String) controlProfileList.get(i).get("internalcode");

            documentFormFiller.externalCode = (String) controlProfileList.get(i).get("externalcode");

            documentFormFiller.fieldsRule = (String) controlProfileList.get(i).get("fieldsrule");

            // This runs after every branch, so each profile step's wfStage ends up as the
            // profile's own wfstage value.
            documentFormFiller.wfStage = (double) controlProfileList.get(i).get("wfstage");

            // fee comes from unitcost. It and the boolean keys read below must be present, because
            // unboxing a missing value throws NullPointerException.
            documentFormFiller.fee = (double) controlProfileList.get(i).get("unitcost");

            boolean allowEval = (boolean) controlProfileList.get(i).get("allowevaluation");

            boolean defaultSetting = (boolean) controlProfileList.get(i).get("defaultsetting");

            boolean manual = (boolean) controlProfileList.get(i).get("ismanualcheck");

            documentFormFiller.mandatory = (boolean) controlProfileList.get(i).get("mandatory");

            documentFormFiller.checkType = (String) controlProfileList.get(i).get("checktype");

            list.add(documentFormFiller);
        }

        // The closing step is always appended last. It is marked submitted, dirty and having
        // images, with wfStage 20.0 and capturing false.
        documentFormFiller = new DocumentFormFiller();
        Map<ExtractedField, FieldValue> fieldsByKey = new HashMap<>();


        {
            FieldValue.FieldValueBuilder builder = new FieldValue.FieldValueBuilder();
            // The control entry and the process entry use separate builders, so each FieldValue
            // holds only its own DisplayField values.
            FieldValue.FieldValueBuilder controlBuilder = new FieldValue.FieldValueBuilder();
            controlBuilder.values.put(controlKey, "CaptureProcess");
            controlBuilder.values.put(showInProfile, false);
            FieldValue fieldValue = controlBuilder.build();
            fieldsByKey.put(controlStandards, fieldValue);

            builder.values.put(viewType, ViewId.PROCESS_VIEW);
            builder.values.put(uiValue, "");
            builder.values.put(showInProfile, true);
            // BOOLEAN_A_FLAG starts false, while BOOLEAN_B_FLAG copies SessionStore.processFlag as
            // it is at call time.
            builder.values.put(DisplayField.BOOLEAN_A_FLAG, false);
            builder.values.put(DisplayField.BOOLEAN_B_FLAG, SessionStore.getInstance().processFlag);
            fieldsByKey.put(ExtractedField.CAPTURE_PROCESS_COMPLETE, builder.build());
        }

        documentFormFiller.fieldsByKey = fieldsByKey;
        documentFormFiller.submitted = true;
        documentFormFiller.dirty = true;
        documentFormFiller.hasImages = true;
        documentFormFiller.wfStage = 20.0;
        documentFormFiller.capturing = false;
        list.add(documentFormFiller);

        return list;
    }

    /**
     * Looks at every user field rule that has a fields list and collects the captions of fields
     * whose dependsonfieldname is present and equal to the empty string. Each caption maps to an
     * empty string, a null caption is stored under the empty key, and a caption seen twice keeps
     * one entry. Example: fields {caption Name, dependsonfieldname ""} and {caption City,
     * dependsonfieldname Country} give {Name: ""}. userFieldRulesMap must be set, since the loop
     * reads its size.
     */
    private LinkedTreeMap<String, String> getDefaultDisplay() {
        LinkedTreeMap<String, String> returnMap = new LinkedTreeMap<>();
        for (int i = 0; i < this.userFieldRulesMap.size(); i++) {
            //for each user field rule with fields
            if (userFieldRulesMap.get(i).containsKey("fields")) {
                ArrayList<LinkedTreeMap<String, Object>> fieldList = (ArrayList<LinkedTreeMap<String, Object>>) userFieldRulesMap.get(i).get("fields");
                // A rule whose fields key holds null is treated as having no fields.
                if (fieldList == null) {
                    fieldList = new ArrayList<LinkedTreeMap<String, Object>>();
                }
                for (int j = 0; j < fieldList.size(); j++) {
                    if (fieldList.get(j).containsKey("dependsonfieldname")) {
                        if (Objects.equals(fieldList.get(j).get("dependsonfieldname"), "")) {
                            String key = (String) fieldList.get(j).get("caption");
                            if (key == null)
                                key = "";
                            returnMap.put(key, "");
                        }
                    }
                }
            }
        }
        return returnMap;
    }

    /**
     * Returns the maps of unsortMap ordered by ascending value in order; callers fill order with
     * internalcode to wfstage. The LinkedHashMap keeps the sorted entry order for the lookup loop.
     * For each code only the first map with that internalcode is taken, so a duplicated standard
     * appears once. Example: A→5.0, B→2.0, C→7.0 gives B, A, C. Because the sort is stable, equal
     * stages stay in the HashMap's iteration order.
     */
    private List<LinkedTreeMap<String, Object>> sortByComparator(ArrayList<LinkedTreeMap<String, Object>> unsortMap, final Map<String, Double> order) {

        List<Map.Entry<String, Double>> entries = new LinkedList<>(order.entrySet());

        // Sorting the list based on values
        Collections.sort(entries, ConfigData::compareByValue);

        //Adding sorted value to Map
        Map<String, Double> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<String, Double> entry : entries) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        ArrayList<LinkedTreeMap<String, Object>> result = new ArrayList<>();
        for (Map.Entry<String, Double> entry : sortedMap.entrySet()) {
            for (int i = 0; i < unsortMap.size(); i++) {
                if (Objects.equals(unsortMap.get(i).get("internalcode"), entry.getKey())) {
                    result.add(unsortMap.get(i));
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Compares in ascending order with Double.compareTo, which puts -0.0 before 0.0 and NaN after
     * every other value. A null value throws NullPointerException.
     */
    private static int compareByValue(
            Map.Entry<String, Double> entryA, Map.Entry<String, Double> entryB) {
        return entryA.getValue().compareTo(
                entryB.getValue());
    }

    /**
     * The shared instance returned by newInstance. It stays null until first requested and again
     * after clearInstance.
     */
    private static ConfigData instance = null;

    /**
     * Despite its name, this returns the existing shared instance and creates an empty one only
     * when none exists yet.
     */
    public static ConfigData newInstance() {
        if (instance == null) {
            instance = new ConfigData();
        }
        return instance;
    }

    /**
     * This is an instance method, but it clears the static shared instance. The next newInstance
     * call then builds a fresh, empty ConfigData, while objects already held elsewhere keep their
     * data.
     */
    public void clearInstance() {
        instance = null;
    }

    public String getApplicantserverurl() {
        return applicantserverurl;
    }

    public String getCatalogueCode() {
        return catalogueCode;
    }

    public String getCatalogueName() {
        return catalogueName;
    }

    public ArrayList<LinkedTreeMap<String, Object>> getConditionRulesMap() {
        return conditionRulesMap;
    }

    /**
     * Returns the stored map of the first condition rule whose conditionrulename equals ruleName.
     * When none matches it returns a new empty map, so the result is never null. conditionRulesMap
     * must be set, since the loop reads its size.
     */
    public LinkedTreeMap<String, Object> getConditionRules(String ruleName) {
        LinkedTreeMap<String, Object> newMap = new LinkedTreeMap<>();
        for (int i = 0; i < this.conditionRulesMap.size(); i++) {
            if (Objects.equals(conditionRulesMap.get(i).get("conditionrulename"), ruleName)) {
                return conditionRulesMap.get(i);
            }
        }
        return newMap;
    }

    public double getConfigType() {
        return configType;
    }

    /**
     * Finds the first service whose code equals serviceCode and builds its steps. It returns an
     * empty list when services is null or no service matches. A matching service without
     * controlProfiles still gets the selfie and capture-process steps, because the empty code
     * array selects no profiles.
     */
    public List<DocumentFormFiller> getControlStandards(Context context, String serviceCode) {

        String[] arrayVariable = {};
        List<LinkedTreeMap<String, Object>> controlProfileList;

        if (services == null) {
            Log.e("ConfigData", "services is null");
            return new ArrayList<>();
        }

        for (int i = 0; i < services.size(); i++) {
            // The loop bound comes from this object's services, but the entries are read from the
            // shared instance. The two agree when the method is called on the object that
            // newInstance returns.
            if (Objects.equals(newInstance().getServices().get(i).get("code"), serviceCode)) {
                List<String> controlProfilesList = (List<String>) newInstance().getServices().get(i).get("controlProfiles");

                if (controlProfilesList != null) {
                    arrayVariable = new String[controlProfilesList.size()];
                    for (int p = 0; p < controlProfilesList.size(); p++) {
                        arrayVariable[p] = controlProfilesList.get(p);
                    }
                }

                ArrayList<LinkedTreeMap<String, Object>> arrayList = getControlStandardsMap(arrayVariable);
                // Maps each internalcode to its wfstage. A code that appears twice keeps the last
                // wfstage read, and a wfstage that is not a Double throws at the cast.
                HashMap<String, Double> internalCodeList = new HashMap<>();
                for (int k = 0; k < arrayList.size(); k++) {
                    internalCodeList.put((String) arrayList.get(k).get("internalcode"), (Double) arrayList.get(k).get("wfstage"));
                }

                controlProfileList = sortByComparator(arrayList, internalCodeList);

                return createControlStandardsList(context, controlProfileList);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns the control standards whose internalcode equals any entry of array. They come back
     * in controlStandardsMap order, not array order, and a standard that matches two array entries
     * is added twice. An unset controlStandardsMap or an empty array gives an empty list.
     */
    public ArrayList<LinkedTreeMap<String, Object>> getControlStandardsMap(String[] array) {

        ArrayList<LinkedTreeMap<String, Object>> newList = new ArrayList<>();
        if (controlStandardsMap != null) {
            for (int i = 0; i < this.controlStandardsMap.size(); i++) {
                for (int j = 0; j < array.length; j++) {
                    if (controlStandardsMap.get(i).containsKey("internalcode")) {
                        if (Objects.equals(controlStandardsMap.get(i).get("internalcode"), array[j])) {
                            newList.add(controlStandardsMap.get(i));
                        }
                    }
                }
            }
        }
        return newList;
    }

    public String getCopyright() {
        return copyright;
    }

    public ArrayList<LinkedTreeMap<String, Object>> getImageRulesMap() {
        return imageRulesMap;
    }

    /**
     * Returns the stored imagerulelist of the first rule that has a matching imagerulename and an
     * imagerulelist key. In every other case, including an unset imageRulesMap, it returns a new
     * empty list.
     */
    public ArrayList<LinkedTreeMap<String, Object>> getImageRuleList(String ruleName) {
        if (imageRulesMap != null) {
            for (int i = 0; i < this.imageRulesMap.size(); i++) {
                if (imageRulesMap.get(i).containsKey("imagerulename")) {
                    if (Objects.equals(imageRulesMap.get(i).get("imagerulename"), ruleName)) {
                        if (imageRulesMap.get(i).containsKey("imagerulelist")) {
                            return (ArrayList<LinkedTreeMap<String, Object>>) imageRulesMap.get(i).get("imagerulelist");
                        }
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    public int getJurisdictionIndex() {
        return jurisdictionIndex;
    }

    public ArrayList<LinkedTreeMap<String, Object>> getJurisdictionsArray() {
        return jurisdictionsArray;
    }

    public ArrayList<List<Map<String, Object>>> getLinesOfBusinesses() {
        return linesOfBusinesses;
    }

    /**
     * A null URL is replaced by the empty string, and that value is stored so later calls return
     * it directly. The terms URL getters return their field as stored, null included.
     */
    public String getPrivacyAgentURL() {
        if (privacyAgentURL == null) {
            privacyAgentURL = "";
        }
        return privacyAgentURL;
    }

    public String getPrivacyApplicantURL() {
        if (privacyApplicantURL == null) {
            privacyApplicantURL = "";
        }
        return privacyApplicantURL;
    }

    /**
     * Uses the same lookup and ordering as getControlStandards but returns the sorted raw
     * control-standard maps instead of steps. services must already be set, since the loop reads
     * its size.
     */
    public List<LinkedTreeMap<String, Object>> getProfiles(String serviceCode) {
        String[] arrayVariable = {};
        List<LinkedTreeMap<String, Object>> controlProfileList;
        for (int i = 0; i < services.size(); i++) {
            if (Objects.equals(newInstance().getServices().get(i).get("code"), serviceCode)) {
                List<String> controlProfilesList = (List<String>) newInstance().getServices().get(i).get("controlProfiles");

                if (controlProfilesList != null) {
                    arrayVariable = new String[controlProfilesList.size()];

                    for (int p = 0; p < controlProfilesList.size(); p++) {
                        arrayVariable[p] = controlProfilesList.get(p);
                    }
                }

                ArrayList<LinkedTreeMap<String, Object>> arrayList = getControlStandardsMap(arrayVariable);
                HashMap<String, Double> internalCodeList = new HashMap<String, Double>();
                for (int k = 0; k < arrayList.size(); k++) {
                    internalCodeList.put((String) arrayList.get(k).get("internalcode"), (Double) arrayList.get(k).get("wfstage"));
                }

                controlProfileList = sortByComparator(arrayList, internalCodeList);

                return controlProfileList;
            }
        }
        return new ArrayList<>();
    }

    public List<Map<String, Object>> getServices() {
        return services;
    }

    public void setServices(List<Map<String, Object>> services) {
        this.services = services;
    }

    public String getServicePackCode() {
        return servicePackCode;
    }

    public String getServicePackName() {
        return servicePackName;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getTermsAgentURL() {
        return termsAgentURL;
    }

    public String getTermsApplicantURL() {
        return termsApplicantURL;
    }

    /**
     * Returns websiteurl of the first service whose code matches; this is null if that service has
     * no such key. Returns the empty string when no service matches. services must be set.
     */
    public String getURL(String serviceCode) {
        for (int i = 0; i < services.size(); i++) {
            if (Objects.equals(newInstance().getServices().get(i).get("code"), serviceCode)) {
                return (String) services.get(i).get("websiteurl");
            }
        }
        return "";
    }

    public ArrayList<LinkedTreeMap<String, Object>> getUserFieldRulesMap() {
        return userFieldRulesMap;
    }

    public double getVersion() {
        return version;
    }

    public void setApplicantserverurl(String applicantserverurl) {
        this.applicantserverurl = applicantserverurl;
    }

    public void setCatalogueCode(String catalogueCode) {
        this.catalogueCode = catalogueCode;
    }

    public void setCatalogueName(String catalogueName) {
        this.catalogueName = catalogueName;
    }

    /**
     * Empties the previous list in place and then points the field at ar. A caller still holding
     * the old list from getConditionRulesMap sees it emptied, and a null ar leaves the field null.
     */
    public void setConditionRulesMap(ArrayList<LinkedTreeMap<String, Object>> ar) {
        if (conditionRulesMap == null) {
            conditionRulesMap = new ArrayList<>();
        }
        conditionRulesMap.clear();
        conditionRulesMap = ar;
    }

    public void setConfigType(double configType) {
        this.configType = configType;
    }

    /**
     * Works like setConditionRulesMap: the old list is emptied in place before the field takes ar.
     */
    public void setControlStandardsMap(ArrayList<LinkedTreeMap<String, Object>> ar) {
        if (controlStandardsMap == null) {
            controlStandardsMap = new ArrayList<>();
        }
        controlStandardsMap.clear();
        controlStandardsMap = ar;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    /**
     * Works like setConditionRulesMap: the old list is emptied in place before the field takes ar.
     */
    public void setImageRulesMap(ArrayList<LinkedTreeMap<String, Object>> ar) {
        if (imageRulesMap == null) {
            imageRulesMap = new ArrayList<>();
        }
        imageRulesMap.clear();
        imageRulesMap = ar;
    }

    public void setJurisdictionIndex(int jurisdictionIndex) {
        this.jurisdictionIndex = jurisdictionIndex;
    }

    /**
     * Stores the jurisdictions and rebuilds linesOfBusinesses and services from them. Both old
     * lists are emptied in place before refilling, so a list earlier passed to setServices is
     * emptied and reused. Example: jurisdictions with lines of business [L1, L2] and [L3] give two
     * linesOfBusinesses entries and services from L1, L2 and L3 in that order.
     */
    public void setJurisdictionsArray(ArrayList<LinkedTreeMap<String, Object>> ar) {
        if (jurisdictionsArray == null) {
            jurisdictionsArray = new ArrayList<>();
        }
        jurisdictionsArray.clear();
        jurisdictionsArray = ar;

        if (linesOfBusinesses == null) {
            linesOfBusinesses = new ArrayList<>();
        }
        linesOfBusinesses.clear();

        if (services == null) {
            services = new ArrayList<>();
        }
        services.clear();

        for (int i = 0; i < jurisdictionsArray.size(); i++) {
            //First just populate linesOfBusinesses
            linesOfBusinesses.add(i, (List<Map<String, Object>>) jurisdictionsArray.get(i).get("linesofbusiness"));

            //Then populate services in the LOBs
            for (int j = 0; j < linesOfBusinesses.get(i).size(); j++) {
                // Null line-of-business entries and entries without a services key are skipped.
                if (linesOfBusinesses.get(i).get(j) != null) {
                    if (linesOfBusinesses.get(i).get(j).containsKey("services")) {
                        services.addAll((Collection<? extends Map<String, Object>>) linesOfBusinesses.get(i).get(j).get("services"));
                    }
                }
            }
        }

        // services already refers to the rebuilt list, so this call assigns the same object back
        // to the field.
        setServices(services);

    }

    public void setPrivacyAgentURL(String privacyAgentURL) {
        this.privacyAgentURL = privacyAgentURL;
    }

    public void setPrivacyApplicantURL(String privacyApplicantURL) {
        this.privacyApplicantURL = privacyApplicantURL;
    }

    public void setServicePackCode(String servicePackCode) {
        this.servicePackCode = servicePackCode;
    }

    public void setServicePackName(String servicePackName) {
        this.servicePackName = servicePackName;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public void setTermsAgentURL(String termsAgentURL) {
        this.termsAgentURL = termsAgentURL;
    }

    public void setTermsApplicantURL(String termsApplicantURL) {
        this.termsApplicantURL = termsApplicantURL;
    }

    /**
     * Works like setConditionRulesMap: the old list is emptied in place before the field takes ar.
     * getDefaultDisplay reads this list.
     */
    public void setUserFieldRulesMap(ArrayList<LinkedTreeMap<String, Object>> ar) {
        if (userFieldRulesMap == null) {
            userFieldRulesMap = new ArrayList<>();
        }
        userFieldRulesMap.clear();
        userFieldRulesMap = ar;
    }

    public void setVersion(double version) {
        this.version = version;
    }


}
