/*
 * Groups a named condition rule with its certificate-information rule and its workflow rule,
 * decoded from JSON through ConditionRuleDeserializer, named in @JsonAdapter. The two nested
 * objects are held by reference and may be null when the JSON lacks them. The accessors pass
 * values through unchanged and do no validation.
 */
package com.cyneno.spotlite.models.retrofit.servicepack;

import com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers.ConditionRuleDeserializer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonAdapter(ConditionRuleDeserializer.class)
public class Conditionrule {

    @SerializedName("certificateinformationrule")
    @Expose
    private Certificateinformationrule certificateinformationrule;
    @SerializedName("conditionrulename")
    @Expose
    private String conditionrulename;
    @SerializedName("workflowrule")
    @Expose
    private Workflowrule workflowrule;

    public Certificateinformationrule getCertificateinformationrule() {
        return certificateinformationrule;
    }

    public String getConditionrulename() {
        return conditionrulename;
    }

    public Workflowrule getWorkflowrule() {
        return workflowrule;
    }

    /**
     * Stores the object reference given; no copy is made, so later changes to that object are seen
     * through the getter.
     */
    public void setCertificateinformationrule(Certificateinformationrule certificateinformationrule) {
        this.certificateinformationrule = certificateinformationrule;
    }

    public void setConditionrulename(String conditionrulename) {
        this.conditionrulename = conditionrulename;
    }

    public void setWorkflowrule(Workflowrule workflowrule) {
        this.workflowrule = workflowrule;
    }

}
