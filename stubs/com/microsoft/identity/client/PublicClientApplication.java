// Stand-in for MSAL's PublicClientApplication (Azure B2C sign-in, not served): signs in the account
// that the run names (-Dmsal.account=NAME or MSAL_ACCOUNT; -Dmsal.cached=true lists it as already
// signed in) and hands over an unsigned JWT whose payload carries sub, tfp and scp.
package com.microsoft.identity.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicClientApplication implements IMultipleAccountPublicClientApplication {
    private static final List<IAccount> ACCOUNTS = Collections.synchronizedList(new ArrayList<>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void createMultipleAccountPublicClientApplication(Context context, int configFileResourceId,
                                                                    IMultipleAccountApplicationCreatedListener listener) {
        try (InputStream config = context.getResources().openRawResource(configFileResourceId)) {
            // Only checks that the raw resource parses as JSON and then discards it, whereas MSAL
            // builds the client from the settings in that file.
            new JSONObject(new String(readAll(config), StandardCharsets.UTF_8));
        } catch (Exception e) {
            MAIN.post(() -> listener.onError(new MsalClientException("invalid_configuration", e.toString())));
            return;
        }
        String cached = namedAccount();
        // With msal.cached set, the named account is listed without any sign-in, as if MSAL had
        // restored it from its token cache.
        if (cached != null && Boolean.getBoolean("msal.cached") && find(cached) == null) {
            ACCOUNTS.add(new Account(cached, "B2C_1A_SIGNIN"));
        }
        MAIN.post(() -> listener.onCreated(new PublicClientApplication()));
    }

    @Override
    public void getAccounts(LoadAccountsCallback callback) {
        List<IAccount> accounts = new ArrayList<>(ACCOUNTS);
        MAIN.post(() -> callback.onTaskCompleted(accounts));
    }

    @Override
    public void acquireToken(AcquireTokenParameters parameters) {
        // No user signs in here: the account name comes from the msal.account property or
        // MSAL_ACCOUNT, and a new account takes its policy from the authority's last path segment,
        // so "host/tenant/policyA" gives "policyA".
        String name = namedAccount();
        if (name == null) {
            MAIN.post(() -> parameters.callback.onError(new MsalClientException("no_account", "The run names no account (msal.account).")));
            return;
        }
        Account account = find(name);
        if (account == null) {
            account = new Account(name, policyOf(parameters.authority));
            ACCOUNTS.add(account);
        }
        Result result = new Result(account, parameters.scopes);
        MAIN.post(() -> parameters.callback.onSuccess(result));
    }

    @Override
    public void acquireTokenSilentAsync(AcquireTokenSilentParameters parameters) {
        // Never contacts a service and keeps no tokens: any listed account gets a freshly made
        // token, where MSAL returns a cached or refreshed one.
        IAccount account = parameters.account == null ? null : find(parameters.account.getUsername());
        if (account == null) {
            MAIN.post(() -> parameters.callback.onError(new MsalUiRequiredException("no_account_found", "The account is not signed in.")));
            return;
        }
        Result result = new Result(account, parameters.scopes);
        MAIN.post(() -> parameters.callback.onSuccess(result));
    }

    @Override
    public boolean removeAccount(IAccount account) throws MsalException {
        if (account == null) {
            throw new MsalClientException("invalid_parameter", "No account to remove.");
        }
        return ACCOUNTS.remove(find(account.getUsername()));
    }

    private static String namedAccount() {
        String name = System.getProperty("msal.account", System.getenv("MSAL_ACCOUNT"));
        return name == null || name.isEmpty() ? null : name;
    }

    private static Account find(String name) {
        synchronized (ACCOUNTS) {
            for (IAccount account : ACCOUNTS) {
                if (account.getUsername().equalsIgnoreCase(name)) {
                    return (Account) account;
                }
            }
        }
        return null;
    }

    private static String policyOf(String authority) {
        if (authority == null) {
            return "";
        }
        String[] parts = authority.split("/");
        return parts.length == 0 ? "" : parts[parts.length - 1];
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static final class Account implements IAccount {
        private final String username;
        private final Map<String, Object> claims = new HashMap<>();

        Account(String username, String policy) {
            this.username = username;
            claims.put("sub", username);
            claims.put("tfp", policy);
        }

        @Override
        public String getUsername() {
            return username;
        }

        @Override
        public Map<String, ?> getClaims() {
            return claims;
        }
    }

    static final class Result implements IAuthenticationResult {
        private final IAccount account;
        private final String token;

        Result(IAccount account, List<String> scopes) {
            this.account = account;
            try {
                // The token is an unsigned JWT (alg none, empty signature part), not one issued
                // and signed by the service as with MSAL.
                JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
                JSONObject payload = new JSONObject()
                        .put("sub", account.getUsername())
                        .put("tfp", account.getClaims().get("tfp"))
                        .put("scp", scopes == null ? "" : String.join(" ", scopes))
                        .put("iat", System.currentTimeMillis() / 1000);
                token = encode(header) + "." + encode(payload) + ".";
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String encode(JSONObject json) {
            return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }

        @Override
        public String getAccessToken() {
            return token;
        }

        @Override
        public IAccount getAccount() {
            return account;
        }
    }
}
