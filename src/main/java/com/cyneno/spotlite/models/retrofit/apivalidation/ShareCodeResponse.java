/*
 * Gson-mapped reply carrying ShareCode, DocumentReference and Success. isSuccessful reads false
 * when Success is absent, because booleans default to false.
 */
package com.cyneno.spotlite.models.retrofit.apivalidation;

import com.google.gson.annotations.SerializedName;

public class ShareCodeResponse {

    @SerializedName("ShareCode")
    private String shareCode;

    @SerializedName("DocumentReference")
    private String documentReference;

    @SerializedName("Success")
    private boolean isSuccessful;

    public String getDocumentReference() {
        return documentReference;
    }

    public String getShareCode() {
        return shareCode;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }
}
