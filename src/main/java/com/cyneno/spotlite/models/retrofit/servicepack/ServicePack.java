/*
 * Holds one service pack's settings: codes and names for the pack and its catalogue, the server,
 * privacy and terms URLs for agents and applicants, a numeric config type and version, and five
 * lists of jurisdictions, standards and rules. Through the class annotation, Gson hands parsing of
 * this type to ServicePackDeserializer, and callers then read the values through the getters.
 * Every list field starts null and stays null until its setter assigns a list, so readers must
 * check for null before iterating.
 */
package com.cyneno.spotlite.models.retrofit.servicepack;

import com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers.ServicePackDeserializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonAdapter(ServicePackDeserializer.class)
public class ServicePack {

    /**
     * The JSON key applicationserverurl is lower case while the field is camel case; the URL
     * fields below follow the same pattern, with keys ending in URL and fields ending in Url.
     */
    @Expose
    @SerializedName("applicationserverurl")
    private String applicationServerUrl;
    @Expose
    @SerializedName("catalogueCode")
    private String catalogueCode;
    @Expose
    @SerializedName("catalogueName")
    private String catalogueName;
    @Expose
    @SerializedName("configType")
    private Integer configType;
    @Expose
    @SerializedName("privacyAgentURL")
    private String privacyAgentUrl;
    @Expose
    @SerializedName("privacyApplicantURL")
    private String privacyApplicantUrl;
    @Expose
    @SerializedName("servicePackCode")
    private String servicePackCode;
    @Expose
    @SerializedName("servicePackName")
    private String servicePackName;
    @Expose
    @SerializedName("termsAgentURL")
    private String termsAgentUrl;
    @Expose
    @SerializedName("termsApplicantURL")
    private String termsApplicantUrl;
    /**
     * version and configType are boxed Integers and stay null until set; unboxing either without a
     * check throws NullPointerException.
     */
    @Expose
    @SerializedName("version")
    private Integer version;
    /**
     * The explicit null matches Java's default and makes clear that an absent list is null, not
     * empty.
     */
    @Expose
    @SerializedName("jurisdictions")
    private List<Jurisdiction> jurisdictions = null;
    @Expose
    @SerializedName("controlstandards")
    private List<Controlstandard> controlstandards = null;
    @Expose
    @SerializedName("imagerules")
    private List<Imagerule> imagerules = null;
    @Expose
    @SerializedName("conditionrules")
    private List<Conditionrule> conditionrules = null;
    @Expose
    @SerializedName("userfieldrules")
    private List<UserFieldRules> userfieldrules = null;

    public String getApplicationServerUrl() {
        return applicationServerUrl;
    }

    public String getCatalogueCode() {
        return catalogueCode;
    }

    public String getCatalogueName() {
        return catalogueName;
    }

    /**
     * Returns the stored list reference or null; changes made through it alter this ServicePack.
     */
    public List<Conditionrule> getConditionrules() {
        return conditionrules;
    }

    public List<Controlstandard> getControlstandards() {
        return controlstandards;
    }

    public List<Imagerule> getImagerules() {
        return imagerules;
    }

    public List<Jurisdiction> getJurisdictions() {
        return jurisdictions;
    }

    public String getPrivacyAgentUrl() {
        return privacyAgentUrl;
    }

    public String getPrivacyApplicantUrl() {
        return privacyApplicantUrl;
    }

    public String getServicePackCode() {
        return servicePackCode;
    }

    public String getServicePackName() {
        return servicePackName;
    }

    public String getTermsAgentUrl() {
        return termsAgentUrl;
    }

    public String getTermsApplicantUrl() {
        return termsApplicantUrl;
    }

    public List<UserFieldRules> getUserfieldrules() {
        return userfieldrules;
    }

    public Integer getVersion() {
        return version;
    }

    public void setApplicationServerUrl(String applicationServerUrl) {
        this.applicationServerUrl = applicationServerUrl;
    }

    public void setCatalogueCode(String catalogueCode) {
        this.catalogueCode = catalogueCode;
    }

    public void setCatalogueName(String catalogueName) {
        this.catalogueName = catalogueName;
    }

    /**
     * Keeps the list passed in without copying it; passing null returns the rules to the unset
     * state.
     */
    public void setConditionrules(List<Conditionrule> conditionrules) {
        this.conditionrules = conditionrules;
    }

    public void setConfigType(Integer configType) {
        this.configType = configType;
    }

    public void setControlstandards(List<Controlstandard> controlstandards) {
        this.controlstandards = controlstandards;
    }

    public void setImagerules(List<Imagerule> imagerules) {
        this.imagerules = imagerules;
    }

    public void setJurisdictions(List<Jurisdiction> jurisdictions) {
        this.jurisdictions = jurisdictions;
    }

    public void setPrivacyAgentUrl(String privacyAgentUrl) {
        this.privacyAgentUrl = privacyAgentUrl;
    }

    public void setPrivacyApplicantUrl(String privacyApplicantUrl) {
        this.privacyApplicantUrl = privacyApplicantUrl;
    }

    public void setServicePackCode(String servicePackCode) {
        this.servicePackCode = servicePackCode;
    }

    public void setServicePackName(String servicePackName) {
        this.servicePackName = servicePackName;
    }

    public void setTermsAgentUrl(String termsAgentUrl) {
        this.termsAgentUrl = termsAgentUrl;
    }

    public void setTermsApplicantUrl(String termsApplicantUrl) {
        this.termsApplicantUrl = termsApplicantUrl;
    }

    public void setUserfieldrules(List<UserFieldRules> userfieldrules) {
        this.userfieldrules = userfieldrules;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
