// Stand-in for MSAL's AcquireTokenParameters (sign-in service, not served): an interactive request.
package com.microsoft.identity.client;

import android.app.Activity;

import java.util.List;

public class AcquireTokenParameters {
    final String authority;
    final List<String> scopes;
    final AuthenticationCallback callback;

    AcquireTokenParameters(Builder builder) {
        authority = builder.authority;
        scopes = builder.scopes;
        callback = builder.callback;
    }

    public static class Builder {
        String authority;
        List<String> scopes;
        AuthenticationCallback callback;

        /**
         * Ignored here, so no sign-in screen ever opens; MSAL starts its interactive authorization
         * UI from this activity.
         */
        public Builder startAuthorizationFromActivity(Activity activity) {
            return this;
        }

        public Builder fromAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        /**
         * Ignored here, while MSAL passes the prompt on to the sign-in page.
         */
        public Builder withPrompt(Prompt prompt) {
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenParameters build() {
            return new AcquireTokenParameters(this);
        }
    }
}
