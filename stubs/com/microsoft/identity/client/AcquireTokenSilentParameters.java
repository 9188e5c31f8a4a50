// Stand-in for MSAL's AcquireTokenSilentParameters (sign-in service, not served): a silent request.
package com.microsoft.identity.client;

import java.util.List;

public class AcquireTokenSilentParameters {
    final String authority;
    final List<String> scopes;
    final IAccount account;
    final SilentAuthenticationCallback callback;

    AcquireTokenSilentParameters(Builder builder) {
        authority = builder.authority;
        scopes = builder.scopes;
        account = builder.account;
        callback = builder.callback;
    }

    public static class Builder {
        String authority;
        List<String> scopes;
        IAccount account;
        SilentAuthenticationCallback callback;

        public Builder fromAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder forAccount(IAccount account) {
            this.account = account;
            return this;
        }

        public Builder withCallback(SilentAuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenSilentParameters build() {
            return new AcquireTokenSilentParameters(this);
        }
    }
}
