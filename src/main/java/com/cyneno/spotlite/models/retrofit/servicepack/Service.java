/*
 * Holds one service's configuration as plain fields with getters and setters: identifiers ending
 * in GUID, texts for the start, confirmation and completion screens, numeric settings and boolean
 * switches. Gson builds instances from JSON through the class-level adapter, and callers then read
 * values through the accessors. No method does more than read or write one field. Unset Integer,
 * String and List fields stay null and unset booleans stay false, so a missing value and an
 * explicit false look the same to callers of the boolean getters.
 */
package com.cyneno.spotlite.models.retrofit.servicepack;

import com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers.ServiceDeserializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonAdapter (ServiceDeserializer.class)
public class Service {
    // A boxed Integer, so it is null until set; unboxing it into an int without a null check
    // throws NullPointerException.
    @Expose
    @SerializedName("addressPeriod")
    private Integer addressPeriod;
    @Expose
    @SerializedName("appinstanceCRUD")
    private String appinstanceCRUD;
    @Expose
    @SerializedName("applicationInstanceTypeGUID")
    private String applicationInstanceTypeGUID;
    @Expose
    @SerializedName("applicationPartyTypeGUID")
    private String applicationPartyTypeGUID;
    @Expose
    @SerializedName("artefactTypeGUID")
    private String artefactTypeGUID;
    // The annotation spells the key with a capital C, unlike the field name; JSON keys are
    // case-sensitive, so keep the annotation value exactly as the payload spells it.
    @Expose
    @SerializedName("CaptureCompleteSuccessMessage")
    private String captureCompleteSuccessMessage;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("controlProfiles")
    private List<String> controlProfiles;
    // Also a boxed Integer that may be null, unlike the primitive boolean fields, which default to
    // false.
    @Expose
    @SerializedName("credits")
    private Integer credits;
    @Expose
    @SerializedName("defaulttowebsite")
    private boolean defaulttowebsite;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("displayViewGUID")
    private String displayViewGUID;
    @Expose
    @SerializedName("documentTypeGUID")
    private String documentTypeGUID;
    @Expose
    @SerializedName("finalConfirmationButtonLabel")
    private String finalConfirmationButtonLabel;
    @Expose
    @SerializedName("finalConfirmationMessage")
    private String finalConfirmationMessage;
    @Expose
    @SerializedName("generateCertificate")
    private boolean generateCertificate;
    @Expose
    @SerializedName("generatePasses")
    private boolean generatePasses;
    // The JSON key is autoAdvance while the field is named isAutoAdvance; only the annotation ties
    // them together, so renaming the field does not change the JSON name.
    @Expose
    @SerializedName("autoAdvance")
    private boolean isAutoAdvance;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("processGUID")
    private String processGUID;
    @Expose
    @SerializedName("requireAddressValidation")
    private boolean requireAddressValidation;
    @Expose
    @SerializedName("requireNationalities")
    private boolean requireNationalities;
    // The JSON key servicestartbuttonlabel is all lower case and longer than the field name; only
    // this annotation links the two.
    @Expose
    @SerializedName("servicestartbuttonlabel")
    private String serviceStartLabel;
    @Expose
    @SerializedName("skipSelfieCapture")
    private boolean skipSelfieCapture;
    @Expose
    @SerializedName("submissionCompleteMessage")
    private String submissionCompleteMessage;
    @Expose
    @SerializedName("submissionCompleteTitle")
    private String submissionCompleteTitle;
    @Expose
    @SerializedName("submissionViewGUID")
    private String submissionViewGUID;
    @Expose
    @SerializedName("useApplicantFirstWorkflow")
    private boolean useApplicantFirstWorkflow;
    // Kept as a raw String; nothing here checks that it is a well-formed URL.
    @Expose
    @SerializedName("websiteurl")
    private String websiteurl;

    public Integer getAddressPeriod() {
        return addressPeriod;
    }

    public String getAppinstanceCRUD() {
        return appinstanceCRUD;
    }

    public String getApplicationInstanceTypeGUID() {
        return applicationInstanceTypeGUID;
    }

    public String getApplicationPartyTypeGUID() {
        return applicationPartyTypeGUID;
    }

    public String getArtefactTypeGUID() {
        return artefactTypeGUID;
    }

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    // Returns the stored list itself, not a copy, so edits through the returned reference change
    // this Service; it is null when never set.
    public List<String> getControlProfiles() {
        return controlProfiles;
    }

    public Integer getCredits() {
        return credits;
    }

    // Named with get rather than is, unlike the is-prefixed boolean getters further down; callers
    // must use this exact name.
    public boolean getDefaulttowebsite() {
        return defaulttowebsite;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayViewGUID() {
        return displayViewGUID;
    }

    public String getDocumentTypeGUID() {
        return documentTypeGUID;
    }

    public String getFinalConfirmationButtonLabel() {
        return finalConfirmationButtonLabel;
    }

    public String getFinalConfirmationMessage() {
        return finalConfirmationMessage;
    }

    public String getName() {
        return name;
    }

    public String getProcessGUID() {
        return processGUID;
    }

    public String getServiceStartLabel() {
        return serviceStartLabel;
    }

    public String getSubmissionCompleteMessage() {
        return submissionCompleteMessage;
    }

    public String getSubmissionCompleteTitle() {
        return submissionCompleteTitle;
    }

    public String getSubmissionViewGUID() {
        return submissionViewGUID;
    }

    public boolean getUseApplicantFirstWorkflow() {
        return useApplicantFirstWorkflow;
    }

    public String getWebsiteurl() {
        return websiteurl;
    }

    // Reads the field isAutoAdvance, so the getter and the field share a name; it returns false
    // when never set.
    public boolean isAutoAdvance() {
        return isAutoAdvance;
    }

    public boolean isGenerateCertificate() {
        return generateCertificate;
    }

    public boolean isGeneratePasses() {
        return generatePasses;
    }

    public boolean isRequireAddressValidation() {
        return requireAddressValidation;
    }

    public boolean isRequireNationalities() {
        return requireNationalities;
    }

    public boolean isSkipSelfieCapture() {
        return skipSelfieCapture;
    }

    // Accepts null, which puts the field back into its unset state.
    public void setAddressPeriod(Integer addressPeriod) {
        this.addressPeriod = addressPeriod;
    }

    public void setAppinstanceCRUD(String appinstanceCRUD) {
        this.appinstanceCRUD = appinstanceCRUD;
    }

    public void setApplicationInstanceTypeGUID(String applicationInstanceTypeGUID) {
        this.applicationInstanceTypeGUID = applicationInstanceTypeGUID;
    }

    public void setApplicationPartyTypeGUID(String applicationPartyTypeGUID) {
        this.applicationPartyTypeGUID = applicationPartyTypeGUID;
    }

    public void setArtefactTypeGUID(String artefactTypeGUID) {
        this.artefactTypeGUID = artefactTypeGUID;
    }

    // Assigns without this. because the parameter autoAdvance differs from the field name
    // isAutoAdvance; if the parameter were renamed to match the field, the plain assignment would
    // write the parameter to itself and leave the field unchanged.
    public void setAutoAdvance(boolean autoAdvance) {
        isAutoAdvance = autoAdvance;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCode(String code) {
        this.code = code;
    }

    // Stores the given list reference, so later changes the caller makes to that list show through
    // getControlProfiles.
    public void setControlProfiles(List<String> controlProfiles) {
        this.controlProfiles = controlProfiles;
    }

    // Null is allowed here and reaches getCredits unchanged.
    public void setCredits(Integer credits) {
        this.credits = credits;
    }

    public void setDefaulttowebsite(boolean defaulttowebsite) {
        this.defaulttowebsite = defaulttowebsite;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayViewGUID(String displayViewGUID) {
        this.displayViewGUID = displayViewGUID;
    }

    public void setDocumentTypeGUID(String documentTypeGUID) {
        this.documentTypeGUID = documentTypeGUID;
    }

    public void setFinalConfirmationButtonLabel(String finalConfirmationButtonLabel) {
        this.finalConfirmationButtonLabel = finalConfirmationButtonLabel;
    }

    public void setFinalConfirmationMessage(String finalConfirmationMessage) {
        this.finalConfirmationMessage = finalConfirmationMessage;
    }

    public void setGenerateCertificate(boolean generateCertificate) {
        this.generateCertificate = generateCertificate;
    }

    public void setGeneratePasses(boolean generatePasses) {
        this.generatePasses = generatePasses;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProcessGUID(String processGUID) {
        this.processGUID = processGUID;
    }

    public void setRequireAddressValidation(boolean requireAddressValidation) {
        this.requireAddressValidation = requireAddressValidation;
    }

    public void setRequireNationalities(boolean requireNationalities) {
        this.requireNationalities = requireNationalities;
    }

    // The setter follows the field name, not the JSON key servicestartbuttonlabel.
    public void setServiceStartLabel(String serviceStartLabel) {
        this.serviceStartLabel = serviceStartLabel;
    }

    public void setSkipSelfieCapture(boolean skipSelfieCapture) {
        this.skipSelfieCapture = skipSelfieCapture;
    }

    public void setSubmissionCompleteMessage(String submissionCompleteMessage) {
        this.submissionCompleteMessage = submissionCompleteMessage;
    }

    public void setSubmissionCompleteTitle(String submissionCompleteTitle) {
        this.submissionCompleteTitle = submissionCompleteTitle;
    }

    public void setSubmissionViewGUID(String submissionViewGUID) {
        this.submissionViewGUID = submissionViewGUID;
    }

    public void setUseApplicantFirstWorkflow(boolean useApplicantFirstWorkflow) {
        this.useApplicantFirstWorkflow = useApplicantFirstWorkflow;
    }

    public void setWebsiteurl(String websiteurl) {
        this.websiteurl = websiteurl;
    }
}
