/*
 * Request model for one application that Gson serialises, mostly under the PascalCase keys set by
 * the annotations. It carries identifiers, field and document lists, addresses, extra fields,
 * checks, time and location, app details, candidate data and service info. newInstance hands every
 * caller the same object after the first call, so values set earlier stay until overwritten. Most
 * members are setters; getters exist only for the app version, the candidate name and three flags.
 */
package com.cyneno.spotlite.models.retrofit.application;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class Application {

    /**
     * Static, so once created the same object lives for the whole process.
     */
    private static Application applicationInstance;

    @SerializedName("ApplicationID")
    private String applicationId;

    @SerializedName("Fields")
    private List<Fields> Fields;

    /**
     * Serialised under the key Documents, although the field is named Document.
     */
    @SerializedName("Documents")
    private List<Document> Document;

    @SerializedName("Addresses")
    private List<Addresses> Addresses;

    @SerializedName("ExtraFields")
    private List<ExtraFields> ExtraFields;

    /**
     * Each map is one check as string pairs, such as those ChecksToRun builds.
     */
    @SerializedName("ChecksToRun")
    private List<Map<String, String>> ChecksToRun;

    @SerializedName("ApplicationDateTime")
    private String ApplicationDateTime;

    @SerializedName("ApplicationLocation")
    private String ApplicationLocation;

    @SerializedName("AppVersion")
    private String AppVersion;

    @SerializedName("AppVariant")
    private String AppVariant;

    @SerializedName("CandidateFullName")
    private String candidateFullName;

    @SerializedName("CandidatePhotoBase64")
    private String candidatePhotoBase64;

    @SerializedName("PhotoAge")
    private String photoAge;

    /**
     * The JSON key ends in Provided, while the field and its accessors use Provide.
     */
    @SerializedName("MultipleNamesProvided")
    private boolean multipleNamesProvide;

    @SerializedName("DifferentDatesOfBirth")
    private boolean differentDatesOfBirth;

    @SerializedName("ApplicantDrivenApplication")
    private boolean applicantDrivenApplication;

    /**
     * An int rather than a flag; it is 0 until setAddressDatesProvided is called.
     */
    @SerializedName("AddressDatesProvided")
    private int addressDatesProvided;

    @SerializedName("GenerateCertificates")
    private boolean generateCertificates;

    @SerializedName("GeneratePasses")
    private boolean generatePasses;

    @SerializedName("ApplicationGUID")
    private String applicationGUID;

    @SerializedName("DocumentGUID")
    private String documentGUID;

    @SerializedName("ServiceCategory")
    private String serviceCategory;

    @SerializedName("ServiceInfo")
    private ServiceInfo serviceInfo;

    /**
     * Creates an object only on the first call and returns that same object afterwards. No member
     * here resets it, so fields from an earlier use remain.
     */
    public static Application newInstance() {
        if (applicationInstance == null) {
            applicationInstance = new Application();
        }
        return applicationInstance;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public String getCandidateFullName() {
        return candidateFullName;
    }

    public boolean isGenerateCertificates() {
        return generateCertificates;
    }

    public boolean isGeneratePasses() {
        return generatePasses;
    }

    public boolean isMultipleNamesProvide() {
        return multipleNamesProvide;
    }

    public void setAddressDatesProvided(int addressDatesProvided) {
        this.addressDatesProvided = addressDatesProvided;
    }

    public void setAddresses(List<Addresses> addresses) {
        this.Addresses = addresses;
    }

    public void setAppVariant(String appVariant) {
        this.AppVariant = appVariant;
    }

    public void setAppVersion(String appVersion) {
        this.AppVersion = appVersion;
    }

    public void setApplicantDrivenApplication(boolean applicantDrivenApplication) {
        this.applicantDrivenApplication = applicantDrivenApplication;
    }

    public void setApplicationDateTime(String applicationDateTime) {
        this.ApplicationDateTime = applicationDateTime;
    }

    public void setApplicationGUID(String applicationGUID) {
        this.applicationGUID = applicationGUID;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setApplicationLocation(String applicationLocation) {
        this.ApplicationLocation = applicationLocation;
    }

    public void setCandidateFullName(String candidateFullName) {
        this.candidateFullName = candidateFullName;
    }

    public void setCandidatePhotoBase64(String candidatePhoto) {
        this.candidatePhotoBase64 = candidatePhoto;
    }

    /**
     * Stores the list by reference, so later changes to it made before serialisation show up under
     * ChecksToRun.
     */
    public void setChecksToPerform(List<Map<String, String>> checksToRun) {
        this.ChecksToRun = checksToRun;
    }

    public void setDifferentDatesOfBirth(boolean differentDatesOfBirth) {
        this.differentDatesOfBirth = differentDatesOfBirth;
    }

    public void setDocument(List<Document> document) {
        this.Document = document;
    }

    public void setDocumentGUID(String documentGUID) {
        this.documentGUID = documentGUID;
    }

    public void setExtraFields(List<ExtraFields> extraFields) {
        this.ExtraFields = extraFields;
    }

    public void setFields(List<Fields> fields) {
        this.Fields = fields;
    }

    public void setGenerateCertificates(boolean generateCertificates) {
        this.generateCertificates = generateCertificates;
    }

    public void setGeneratePasses(boolean generatePasses) {
        this.generatePasses = generatePasses;
    }

    public void setMultipleNamesProvide(boolean multipleNamesProvided) {
        this.multipleNamesProvide = multipleNamesProvided;
    }

    public void setPhotoAge(String photoAge) {
        this.photoAge = photoAge;
    }

    public void setServiceCategory(String serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
}
