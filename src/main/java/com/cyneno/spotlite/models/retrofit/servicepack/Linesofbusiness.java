/*
 * Model of a line of business with a name, a code and its services. Gson builds it through
 * LinesOfBusinessDeserializer instead of its default field mapping, so that class decides how JSON
 * fills these fields. Any field it skips stays null.
 */
package com.cyneno.spotlite.models.retrofit.servicepack;

import com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers.LinesOfBusinessDeserializer;
import com.google.gson.annotations.JsonAdapter;

import java.util.List;

/**
 * A line of business of a jurisdiction and its services.
 */
@JsonAdapter(LinesOfBusinessDeserializer.class)
public class Linesofbusiness {
    private String name;
    private String code;
    private List<Service> services;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }
}
