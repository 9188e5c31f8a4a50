/*
 * Both fields stay null when the reply omits them, so compare as "ok".equals(result).
 */
package com.cyneno.spotlite.models.retrofit.responses;

/**
 * Public-field Gson model of a submitted application's answer: "ok" or "fail" with errorMsg.
 */
public class CertificateResponse {
    public String result;
    public String errorMsg;
}
