/*
 * Mutable model of a password-reset reply with three strings: result, message and error. Each is
 * null when the reply leaves it out. Nothing here relates them, so callers decide which one to
 * show.
 */
package com.cyneno.spotlite.models.retrofit.responses;

/**
 * The answer to a password reset request.
 */
public class ChangePasswordResponse {
    private String result;
    private String message;
    private String error;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
