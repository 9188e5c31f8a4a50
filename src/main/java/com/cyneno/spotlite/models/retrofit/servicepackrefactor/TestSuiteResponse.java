/*
 * Wraps the test-suite configuration as one untyped map. Gson builds it only through
 * TestSuiteResponseDeserializer, so the keys and value types present depend on that class, and map
 * is null until set.
 */
package com.cyneno.spotlite.models.retrofit.servicepackrefactor;

import com.cyneno.spotlite.repositorylayers.servicepack.deserializersrefactor.TestSuiteResponseDeserializer;
import com.google.gson.annotations.JsonAdapter;

import java.util.Map;

/**
 * The test suite configuration for the session's user.
 */
@JsonAdapter(TestSuiteResponseDeserializer.class)
public class TestSuiteResponse {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
