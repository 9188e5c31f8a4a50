/*
 * Pairs an image-rule name with its list of Imagerulelist entries, decoded through
 * ImageRuleDeserializer, named in @JsonAdapter; the accessors pass values through unchanged.
 */
package com.cyneno.spotlite.models.retrofit.servicepack;

import com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers.ImageRuleDeserializer;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonAdapter(ImageRuleDeserializer.class)
public class Imagerule {

    /**
     * Starts null, not empty, so readers must check for null before iterating; the setter stores
     * the caller's list itself.
     */
    @SerializedName(value = "imagerulelist")
    @Expose
    private List<Imagerulelist> imagerulelist = null;
    @SerializedName(value = "imagerulename")
    @Expose
    private String imagerulename;

    public List<Imagerulelist> getImagerulelist() {
        return imagerulelist;
    }

    public String getImagerulename() {
        return imagerulename;
    }

    public void setImagerulelist(List<Imagerulelist> imagerulelist) {
        this.imagerulelist = imagerulelist;
    }

    public void setImagerulename(String imagerulename) {
        this.imagerulename = imagerulename;
    }

}
