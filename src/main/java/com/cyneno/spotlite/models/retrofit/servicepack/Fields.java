/*
 * Holds the description of one input field: caption, code, default value, field type, hint, the
 * name of another field it depends on, and a list of values mapped from JSON. With no
 * @JsonAdapter, Gson fills it by reflection using the @SerializedName keys. The class offers
 * setters only, and no method here reads the fields back.
 */
package com.cyneno.spotlite.models.retrofit.servicepack;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fields {

    @SerializedName(value = "caption")
    @Expose
    private String caption;
    @SerializedName(value = "code")
    @Expose
    private String code;
    @SerializedName(value = "defaultvalue")
    @Expose
    private String defaultValue;
    @SerializedName(value = "dependsOnFieldName")
    @Expose
    private String dependsOnFieldName;
    @SerializedName(value = "fieldtype")
    @Expose
    private String fieldType;
    @SerializedName(value = "hint")
    @Expose
    private String hint;
    /**
     * Raw ArrayList, so Gson decodes the elements as generic JSON values: strings, Doubles for
     * numbers, booleans, maps and lists.
     */
    @SerializedName(value = "values")
    @Expose
    private ArrayList values;

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDependsOnFieldName(String dependsOnFieldName) {
        this.dependsOnFieldName = dependsOnFieldName;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setValues(ArrayList values) {
        this.values = values;
    }

}
