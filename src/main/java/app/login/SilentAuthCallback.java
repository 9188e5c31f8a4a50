package app.login;

import android.util.Log;
import android.view.View;

import com.cyneno.spotlite.viewlayers.activities.login.B2CLoginFragment;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

/**
 * Completes a silent token request. Success swaps the splash for the progress screen and logs in
 * with the token. Errors are logged, and the sign-in screen is offered instead.
 */
public class SilentAuthCallback implements SilentAuthenticationCallback {

    public final B2CLoginFragment fragment;

    public SilentAuthCallback(B2CLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(IAuthenticationResult authenticationResult) {
        // The flag is cleared before login starts.
        fragment.loginInProgress = false;
        fragment.splashScreen.setVisibility(View.INVISIBLE);
        fragment.progressScreen.setVisibility(View.VISIBLE);
        fragment.viewModel.loginWithToken(authenticationResult.getAccessToken());
    }


    @Override
    public void onError(MsalException exception) {
        // Every error is logged once in full, then again under its type label.
        Log.e("SplashScreenFragment", exception.toString());
        if (exception instanceof MsalClientException) {
            Log.e("SplashScreenFragment", "MsalClientException: " + exception);
        } else if (exception instanceof MsalServiceException) {
            Log.e("SplashScreenFragment", "MsalServiceException: " + exception);
        } else if (exception instanceof MsalUiRequiredException) {
            Log.e("SplashScreenFragment", "MsalUiRequiredException: " + exception);
        }
        fragment.resetLoadingState();
    }
}
