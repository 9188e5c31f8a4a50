/*
 * Immutable pair of a position and a LicenceType, both fixed in the constructor and only read back
 * through getters.
 */
package com.cyneno.spotlite.models.retrofit.apivalidation;

import app.scan.keys.LicenceType;

public class ValidationCallbackObject {

    private final int position;
    private final LicenceType type;

    public ValidationCallbackObject(int position, LicenceType type) {
        this.position = position;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public LicenceType getType() {
        return type;
    }
}
