// Stand-in for MSAL's AuthenticationCallback (sign-in service, not served).
package com.microsoft.identity.client;

public interface AuthenticationCallback extends SilentAuthenticationCallback {
    void onCancel();
}
