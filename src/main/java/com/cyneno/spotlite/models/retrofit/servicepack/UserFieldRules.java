/*
 * Holds a named group of field definitions, each a string-keyed map, parsed through
 * UserFieldRuleDeserializer.
 */
package com.cyneno.spotlite.models.retrofit.servicepack;

import com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers.UserFieldRuleDeserializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonAdapter(UserFieldRuleDeserializer.class)
public class UserFieldRules {

    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Starts as an empty ArrayList and is never replaced, so getFields never returns null.
     */
    @Expose
    @SerializedName("fields")
    private List<Map<String, Object>> fields = new ArrayList<>();

    public List<Map<String, Object>> getFields() {
        return fields;
    }

    public String getName() {
        return name;
    }

    /**
     * Appends rather than replaces: two calls give a list of two maps, and repeating a map or
     * passing null adds another element.
     */
    public void setFields(Map<String, Object> field) {
        fields.add(field);
    }

    public void setName(String name) {
        this.name = name;
    }
}
