/*
 * Gson-mapped response holding two lists of string maps under the JSON keys address and
 * components. Only address has accessors, and either list stays null when its key is absent.
 */
package com.cyneno.spotlite.models.retrofit.addresses;

import java.util.ArrayList;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class AddressComponentResponse {

    @SerializedName("address")
    private ArrayList<Map<String,String>> address;

    @SerializedName("components")
    private ArrayList<Map<String,String>> components;

    public ArrayList<Map<String, String>> getAddress() {
        return address;
    }

    public void setAddress(ArrayList<Map<String, String>> address) {
        this.address = address;
    }
}
