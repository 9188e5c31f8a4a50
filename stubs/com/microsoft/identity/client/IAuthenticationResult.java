// Stand-in for MSAL's IAuthenticationResult (sign-in service, not served).
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    String getAccessToken();

    IAccount getAccount();
}
