/*
 * Immutable request body for an e-mail and invite-code login. The constructor fixes both fields,
 * which are read directly.
 */
package com.cyneno.spotlite.models.retrofit.logincredentials;

/**
 * The body of a login with an e-mail and an invite code.
 */
public class LoginWithInvite {
    public final String email;
    public final String inviteCode;

    public LoginWithInvite(String email, String inviteCode) {
        this.email = email;
        this.inviteCode = inviteCode;
    }
}
