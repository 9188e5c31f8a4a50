// Stand-in for MSAL's MsalException (sign-in service, not served): an error code and a message.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {
    public MsalException(String errorCode, String message) {
        // Drops the error code, which MSAL's exception keeps for getErrorCode().
        super(message);
    }
}
