/*
 * Wraps a service-pack reply: two strings keyed Config and Result, parsed through
 * ServicePackResponseDeserializer, plus a ServicePack object.
 */
package com.cyneno.spotlite.models.retrofit.servicepack;

import com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers.ServicePackResponseDeserializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonAdapter(ServicePackResponseDeserializer.class)
public class ServicePackResponse {

    @Expose
    @SerializedName("Config")
    private String config;
    @Expose
    @SerializedName("Result")
    private String result;

    /**
     * It has no JSON key of its own, and getServicePack returns null until setServicePack has run.
     */
    private ServicePack servicePack;

    public String getConfig() {
        return config;
    }

    public ServicePack getServicePack() {
        return servicePack;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setServicePack(ServicePack servicePack) {
        this.servicePack = servicePack;
    }
}
