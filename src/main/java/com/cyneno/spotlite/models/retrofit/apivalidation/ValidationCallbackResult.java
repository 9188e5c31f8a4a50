/*
 * Immutable result of a validation: a validity flag, the LicenceType it concerns and a status
 * string, all set once in the constructor and only read afterwards.
 */
package com.cyneno.spotlite.models.retrofit.apivalidation;

import app.scan.keys.LicenceType;

public class ValidationCallbackResult {

    private final boolean isValid;
    private final LicenceType type;
    private final String status;

    public ValidationCallbackResult(boolean isValid, LicenceType type, String status) {
        this.isValid = isValid;
        this.type = type;
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public LicenceType getType() {
        return type;
    }

    public boolean isValid() {
        return isValid;
    }
}
