// Stand-in for MSAL's Prompt (sign-in service, not served).
package com.microsoft.identity.client;

public enum Prompt {
    SELECT_ACCOUNT, LOGIN, CONSENT, WHEN_REQUIRED
}
