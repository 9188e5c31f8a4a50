/*
 * A lazily created singleton, so every screen sees the same client and account list. client stays
 * null until some code assigns it; accounts starts empty and is shared by reference.
 */
package session;

import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;

import app.account.AccountHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in client and the signed-in accounts, shared by the login and sign-out screens.
 */
public class AuthClientHolder {
    private static AuthClientHolder instance;

    public IMultipleAccountPublicClientApplication client;
    public List<AccountHolder> accounts = new ArrayList<>();

    public static AuthClientHolder getInstance() {
        if (instance == null) {
            instance = new AuthClientHolder();
        }
        return instance;
    }
}
