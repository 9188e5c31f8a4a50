/*
 * Request body Gson writes with the lowercase keys companyname, dateofbirth and sharecode. Each
 * value is a plain string the caller sets with no format checks, so the date of birth goes out
 * exactly as given.
 */
package com.cyneno.spotlite.models.retrofit.apivalidation;

import com.google.gson.annotations.SerializedName;

public class ShareCodeValidationBody {

    @SerializedName("companyname")
    private String companyName;

    @SerializedName("dateofbirth")
    private String dateOfBirth;

    @SerializedName("sharecode")
    private String shareCode;

    public String getCompanyName() {
        return companyName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
