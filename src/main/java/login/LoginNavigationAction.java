/*
 * Navigation directions whose arguments carry the session id and user id.
 */
package login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.cyneno.spotlite.R;

/**
 * The login and splash screens' action (one id in both) to the service pack activity, with the session.
 */
public class LoginNavigationAction implements NavDirections {
    public final String sessionId;
    public final String userId;

    public LoginNavigationAction(String sessionId, String userId) {
        this.sessionId = sessionId;
        this.userId = userId;
    }

    @Override
    public int getActionId() {
        // Always returns this one id, whatever ids the object holds.
        return R.id.login_navigation_action;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        // The keys must match the argument names the destination reads; a null id is stored as a
        // null string.
        Bundle result = new Bundle();
        result.putString("sessionId", sessionId);
        result.putString("userId", userId);
        return result;
    }
}
