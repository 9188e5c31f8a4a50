/*
 * Model of an address-extraction reply: a result string plus a map of values read from the image.
 * The map's values are untyped, so callers must cast them, and the map is null when not supplied.
 */
package com.cyneno.spotlite.models.retrofit.responses;

import java.util.Map;

/**
 * The fields that address extraction read from a document image.
 */
public class A4Response {
    private String result;
    private Map<String, Object> map;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
