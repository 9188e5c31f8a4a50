/*
 * Holds one submitted field's name, value and source list; getDocSources returns the stored list
 * itself, not a copy.
 */
package com.cyneno.spotlite.models.retrofit.application;

import java.util.List;

/**
 * Public-field Gson model of one submitted field; field names are the JSON keys.
 */
public class Fields {

    public String Name;
    public String Value;
    public List<Integer> DocSources;

    public Fields(String name, String value, List<Integer> docSources) {
        this.Name = name;
        this.Value = value;
        this.DocSources = docSources;
    }

    public List<Integer> getDocSources() {
        return DocSources;
    }

    public void setValue(String value) {
        this.Value = value;
    }
}
