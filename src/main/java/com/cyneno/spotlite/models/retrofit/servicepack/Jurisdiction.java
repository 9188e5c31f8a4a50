/*
 * Holds one jurisdiction, its code, name and list of Linesofbusiness entries, as decoded through
 * JurisdictionDeserializer, named in @JsonAdapter. The accessors pass values straight through,
 * with no copying or validation.
 */
package com.cyneno.spotlite.models.retrofit.servicepack;

import com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers.JurisdictionDeserializer;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonAdapter(JurisdictionDeserializer.class)
public class Jurisdiction {

    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Starts null rather than empty, so callers must check before iterating; setLinesofbusiness
     * keeps the caller's list itself.
     */
    @SerializedName("linesofbusiness")
    @Expose
    private List<Linesofbusiness> linesofbusiness = null;
    @SerializedName("name")
    @Expose
    private String name;

    public String getCode() {
        return code;
    }

    public List<Linesofbusiness> getLinesofbusiness() {
        return linesofbusiness;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLinesofbusiness(List<Linesofbusiness> linesofbusiness) {
        this.linesofbusiness = linesofbusiness;
    }

    public void setName(String name) {
        this.name = name;
    }

}
