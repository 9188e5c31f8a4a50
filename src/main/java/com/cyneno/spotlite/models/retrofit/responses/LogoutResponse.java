/*
 * result is null when absent, so compare constant-first, as "ok".equals(result).
 */
package com.cyneno.spotlite.models.retrofit.responses;

/**
 * Public-field Gson model; "ok" in result means the call succeeded.
 */
public class LogoutResponse {
    public String result;
}
