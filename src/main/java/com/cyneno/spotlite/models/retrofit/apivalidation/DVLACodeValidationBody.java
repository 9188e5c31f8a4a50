/*
 * Request body Gson writes with the lowercase keys docref and sharecode. The Java names differ, so
 * only the annotation values decide the wire format.
 */
package com.cyneno.spotlite.models.retrofit.apivalidation;

import com.google.gson.annotations.SerializedName;

public class DVLACodeValidationBody {

    @SerializedName("docref")
    private String docref;

    @SerializedName("sharecode")
    private String shareCode;

    public String getDocRef() {
        return docref;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setDocRef(String docref) {
        this.docref = docref;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
