// Stand-in for Play services' GoogleSignInAccount (sign-in service, not served): an account read
// back from its stored JSON.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount {
    private final String id;

    private GoogleSignInAccount(String id) {
        this.id = id;
    }

    public static GoogleSignInAccount b(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // Only the id is read back; Play services also restores the email, names and granted
        // scopes from this JSON.
        return new GoogleSignInAccount(object.optString("id", null));
    }

    public String getId() {
        return id;
    }
}
