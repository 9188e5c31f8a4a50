/*
 * Immutable request body for an e-mail and password login. The constructor fixes both fields,
 * which are read directly.
 */
package com.cyneno.spotlite.models.retrofit.logincredentials;

/**
 * The body of a login with an e-mail and a password.
 */
public class LoginWithAccount {
    public final String email;
    public final String password;

    public LoginWithAccount(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
