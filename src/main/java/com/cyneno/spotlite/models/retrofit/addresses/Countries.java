/*
 * Gson-mapped wrapper for the JSON countries array; the list is null when that key is missing.
 */
package com.cyneno.spotlite.models.retrofit.addresses;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class Countries {

    @SerializedName("countries")
    private ArrayList<CountryInfo> arrayList;

    public ArrayList<CountryInfo> getArrayList() {
        return arrayList;
    }
}
