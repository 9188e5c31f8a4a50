/*
 * Holds one certificate-information rule as decoded from JSON: a question and its type, plus
 * outcome values that come in pairs keyed on whether the answer is true or false (workflow steps,
 * certificate text, notification type GUID, status), and an updatecertsection value. Gson decodes
 * the type through CertificateInformationRuleDeserializer, named in @JsonAdapter, so the
 * @SerializedName keys describe the JSON shape but apply only as far as that adapter uses them.
 * Every accessor just reads or stores a field with no checks, so callers must expect null for any
 * key the adapter did not fill.
 */
package com.cyneno.spotlite.models.retrofit.servicepack;

import com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers.CertificateInformationRuleDeserializer;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonAdapter(CertificateInformationRuleDeserializer.class)
public class Certificateinformationrule {

    /**
     * Left null rather than an empty list when nothing is assigned, so code reading either step
     * list must check for null. Elements are typed Object, so their concrete type depends on how
     * the deserializer built them.
     */
    @SerializedName("activewfsteps_iffalse")
    @Expose
    private List<Object> activewfstepsIffalse = null;
    @SerializedName("activewfsteps_iftrue")
    @Expose
    private List<Object> activewfstepsIftrue = null;
    /**
     * Outcome values come in _iftrue/_iffalse pairs; the class stores each member of a pair on its
     * own and does not require both to be present.
     */
    @SerializedName("certext_iffalse")
    @Expose
    private String certextIffalse;
    @SerializedName("certext_iftrue")
    @Expose
    private String certextIftrue;
    @SerializedName("notificationTypeGUID_iffalse")
    @Expose
    private String notificationTypeGUIDIfFalse;
    @SerializedName("notificationTypeGUID_iftrue")
    @Expose
    private String notificationTypeGUIDIfTrue;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("questiontype")
    @Expose
    private String questiontype;
    @SerializedName("status_iffalse")
    @Expose
    private String statusIffalse;
    @SerializedName("status_iftrue")
    @Expose
    private String statusIftrue;
    @SerializedName("updatecertsection")
    @Expose
    private String updatecertsection;

    public List<Object> getActivewfstepsIffalse() {
        return activewfstepsIffalse;
    }

    public List<Object> getActivewfstepsIftrue() {
        return activewfstepsIftrue;
    }

    public String getCertextIffalse() {
        return certextIffalse;
    }

    public String getCertextIftrue() {
        return certextIftrue;
    }

    public String getNotificationTypeGUIDIfFalse() {
        return notificationTypeGUIDIfFalse;
    }

    public String getNotificationTypeGUIDIfTrue() {
        return notificationTypeGUIDIfTrue;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestiontype() {
        return questiontype;
    }

    public String getStatusIffalse() {
        return statusIffalse;
    }

    public String getStatusIftrue() {
        return statusIftrue;
    }

    public String getUpdatecertsection() {
        return updatecertsection;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list are
     * visible through the getter.
     */
    public void setActivewfstepsIffalse(List<Object> activewfstepsIffalse) {
        this.activewfstepsIffalse = activewfstepsIffalse;
    }

    public void setActivewfstepsIftrue(List<Object> activewfstepsIftrue) {
        this.activewfstepsIftrue = activewfstepsIftrue;
    }

    public void setCertextIffalse(String certextIffalse) {
        this.certextIffalse = certextIffalse;
    }

    public void setCertextIftrue(String certextIftrue) {
        this.certextIftrue = certextIftrue;
    }

    public void setNotificationTypeGUIDIfFalse(String notificationTypeGUIDIfFalse) {
        this.notificationTypeGUIDIfFalse = notificationTypeGUIDIfFalse;
    }

    public void setNotificationTypeGUIDIfTrue(String notificationTypeGUIDIfTrue) {
        this.notificationTypeGUIDIfTrue = notificationTypeGUIDIfTrue;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }

    public void setStatusIffalse(String statusIffalse) {
        this.statusIffalse = statusIffalse;
    }

    public void setStatusIftrue(String statusIftrue) {
        this.statusIftrue = statusIftrue;
    }

    public void setUpdatecertsection(String updatecertsection) {
        this.updatecertsection = updatecertsection;
    }

}
