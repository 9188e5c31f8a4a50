/*
 * Model of a login reply. Only result and errorMessage can be changed by callers. Every other
 * field has a getter alone, so it keeps whatever value the object was built with, and is null when
 * the reply left it out.
 */
package com.cyneno.spotlite.models.retrofit.logincredentials;

/**
 * The answer to a login: a result code, the new session and the signed-in user's details.
 */
public class SpotliteLoginResponse {
    private String result;
    private String errorMessage;
    /**
     * Null when the reply carries no session, so a caller should check result before relying on
     * it.
     */
    private String sessionId;
    private String firstName;
    private String middleName;
    private String lastName;
    private String companyName;
    private String phone;
    /**
     * Null when the reply has no applicant section, so callers must check it before reading
     * serviceName or applicationGUID.
     */
    private Applicant applicant;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPhone() {
        return phone;
    }

    public Applicant getApplicant() {
        return applicant;
    }

    /**
     * The service and application that an invited applicant signs in for.
     */
    public static class Applicant {
        /**
         * Getter-only like the outer fields. Both values are null when absent.
         */
        private String serviceName;
        private String applicationGUID;

        public String getServiceName() {
            return serviceName;
        }

        public String getApplicationGUID() {
            return applicationGUID;
        }
    }
}
