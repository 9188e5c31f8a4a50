package app.login;

import android.view.View;

import com.cyneno.spotlite.viewlayers.activities.login.B2CLoginFragment;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;

import app.account.AccountHolder;
import session.AuthClientHolder;

import java.util.List;

/**
 * Handles an interactive MSAL sign-in. On success it reloads accounts, then logs in with the
 * access token.
 */
public class AuthCallback implements AuthenticationCallback {

    public final B2CLoginFragment fragment;

    public AuthCallback(final B2CLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final IAuthenticationResult authenticationResult) {
        // Re-active the load overlay
        if (fragment.msalApplication == null) {
            // Without an application the result is dropped and the overlay stays as it was.
            return;
        }
        fragment.progressScreen.setVisibility(View.VISIBLE);
        // Load accounts
        fragment.msalApplication.getAccounts(new IPublicClientApplication.LoadAccountsCallback() {
            @Override
            public void onTaskCompleted(List<IAccount> multiTenantAccount) {
                // Store our updated list of accounts
                fragment.accounts = AccountHolder.toAccountHolders(multiTenantAccount);
                AuthClientHolder.getInstance().accounts = fragment.accounts;
                // Cleared after the account reload succeeds. If loading fails,
                // loginInProgress is cleared there and no login call is made.
                fragment.loginInProgress = false;
                fragment.viewModel.loginWithToken(authenticationResult.getAccessToken());
            }

            @Override
            public void onError(MsalException exception) {
                // Failures while loading accounts hide the overlay and end the login attempt
                fragment.progressScreen.setVisibility(View.GONE);
                fragment.loginInProgress = false;
            }
        });

    }

    @Override
    public void onError(MsalException error) {
        // Errors carrying code AADB2C90118 are ignored
        if ((error.getMessage() != null) && (error.getMessage().contains("AADB2C90118"))) {
            return;
        }
        // Errors other than the ignored code reach here but change no fragment state.
        if ((error instanceof MsalClientException)) {
            // Client-side errors are not handled
        } else if (error instanceof MsalServiceException) {
            // Service errors are not handled
        }
    }

    @Override
    public void onCancel() {
    }
}
