// Stand-in for MSAL's IAccount (sign-in service, not served): a signed-in account and its claims.
package com.microsoft.identity.client;

import java.util.Map;

public interface IAccount {
    String getUsername();

    Map<String, ?> getClaims();
}
