package com.cyneno.spotlite.models.retrofit.addresses;

/**
 * A country or nationality with its code.
 */
public class CountryInfo {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
