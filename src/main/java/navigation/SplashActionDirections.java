package navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.cyneno.spotlite.R;

/**
 * Splash screen's action to the service pack activity, with the stored session.
 */
public class SplashActionDirections implements NavDirections {
    public final String sessionId;
    public final String userId;

    public SplashActionDirections(String sessionId, String userId) {
        this.sessionId = sessionId;
        this.userId = userId;
    }

    @Override
    public int getActionId() {
        return R.id.splash_action;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        result.putString("sessionId", sessionId);
        result.putString("userId", userId);
        return result;
    }
}
