/*
 * One captured document as Gson serialises it. It holds type, purpose, status, integer valid and
 * checked values, expiry and face-match results, certificate text, status and section, front and
 * back images as Base64 text, a captured-fields map, and expiry and issue dates. clearFields
 * blanks the scan-related values so the same object can be filled again.
 */
package com.cyneno.spotlite.models.retrofit.application;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class Document {

    @SerializedName("DocType")
    private String DocType;

    @SerializedName("Purpose")
    private String purpose;

    @SerializedName("Status")
    private String Status;

    /**
     * 0 when absent from the JSON and after clearFields.
     */
    @SerializedName("Valid")
    private int valid;

    @SerializedName("Checked")
    private int checked;

    @SerializedName("ExpiryResult")
    private String ExpiryResult;

    @SerializedName("FaceMatchResult")
    private String FaceMatchResult;

    /**
     * The JSON key CertificateText is read into and written from certificateName.
     */
    @SerializedName("CertificateText")
    private String certificateName;

    @SerializedName("CertificateStatus")
    private String certificateStatus;

    @SerializedName("CertificateSectionName")
    private String certificateSectionName;

    /**
     * clearFields sets this to "" rather than null, so it is written out as an empty string, not
     * dropped like a null.
     */
    @SerializedName("ImageBase64")
    private String ImageBase64;

    @SerializedName("BackSideImageBase64")
    private String BackSideImageBase64;

    /**
     * Null until setCaptureFieldsMap or Gson supplies a map.
     */
    @SerializedName("CapturedFields")
    private Map<String, String> CapturedField;

    @SerializedName("ExpiryDate")
    private String expiryDate;

    @SerializedName("IssueDate")
    private String issueDate;

    /**
     * Leaves the certificate fields and the expiry and issue dates as they are. The
     * captured-fields map is emptied in place, so any caller holding it sees it empty. If no map
     * was set, the clear call throws NullPointerException.
     */
    public void clearFields() {
        setDocType("");
        setPurpose("");
        setStatus("");
        setChecked(0);
        setValid(0);
        setExpiryResult("");
        setFaceMatchResult("");
        setImageBase64("");
        setBackSideImageBase64("");
        getCapturedFieldsMap().clear();
        setCaptureFieldsMap(getCapturedFieldsMap());
    }

    public String getBackSideImageBase64() {
        return BackSideImageBase64;
    }

    public Map<String, String> getCapturedFieldsMap() {
        return CapturedField;
    }

    public String getFaceMatchResult() {
        return FaceMatchResult;
    }

    public String getImageBase64() {
        return ImageBase64;
    }

    public String getStatus() {
        return Status;
    }

    public int getValid() {
        return valid;
    }

    public void setBackSideImageBase64(String backSideImageBase64) {
        this.BackSideImageBase64 = backSideImageBase64;
    }

    public void setCaptureFieldsMap(Map<String, String> capturedFields) {
        this.CapturedField = capturedFields;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public void setCertificateSectionName(String certificateSectionName) {
        this.certificateSectionName = certificateSectionName;
    }

    public void setCertificateStatus(String certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public void setDocType(String docType) {
        this.DocType = docType;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setExpiryResult(String expiryResult) {
        this.ExpiryResult = expiryResult;
    }

    public void setFaceMatchResult(String faceMatchResult) {
        this.FaceMatchResult = faceMatchResult;
    }

    public void setImageBase64(String imageBase64) {
        this.ImageBase64 = imageBase64;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}
