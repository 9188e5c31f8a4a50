package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.viewlayers.activities.login.B2CLoginFragment;
import com.microsoft.identity.client.AcquireTokenSilentParameters;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import com.cyneno.spotlite.models.retrofit.responses.ExtensionResponse;

import app.account.AccountHolder;
import app.camera.callbacks.CounterObserver;
import app.camera.callbacks.SignInErrorHandler;
import app.documentcheck.LoginViewModel;
import app.form.SessionStore;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import session.AuthClientHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles loaded MSAL accounts for the login fragment. It tries silent sign-in with a cached
 * account, else resumes a cached session code, else resets the loading state.
 */
public class AccountsLoadedListener implements IPublicClientApplication.LoadAccountsCallback {

    public final B2CLoginFragment fragment;

    public AccountsLoadedListener(B2CLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskCompleted(final List<IAccount> multiTenantAccount) {
        // The same list is published on the fragment and on AuthClientHolder before branching.
        fragment.accounts = AccountHolder.toAccountHolders(multiTenantAccount);
        List<AccountHolder> accounts = fragment.accounts;
        AuthClientHolder.getInstance().accounts = accounts;

        // Check for users cached and invitation code arrived
        SharedPreferences settings = fragment.requireActivity().getSharedPreferences(fragment.getString(R.string.SRPrefFile), Context.MODE_PRIVATE);
        // A missing session id reads as "", which falls through to the reset branch.
        String codeCache = settings.getString(fragment.getString(R.string.SRSessionId), "");

        // Check if theres a saved cache for the user and use silent authentication
        if (accounts != null && accounts.size() != 0) {
            // With accounts present but no MSAL application, nothing runs: no token request, no
            // callback and no reset.
            if (fragment.msalApplication != null) {
                // Run this user thru the Silent Authentication routine
                AccountHolder activeAccount = accounts.get(0);
                IMultipleAccountPublicClientApplication application = fragment.msalApplication;
                // Obtain Target Scope
                List<String> scopes = new ArrayList<>();
                scopes.add("https://b2c-tenant.example/00000000-0000-0000-0000-000000000000/access_as_user");
                // Call acquire token silent to refresh/check the token
                SilentAuthCallback callback = new SilentAuthCallback(fragment);
                boolean hasMultipleFound = false;

                for (IAccount acc : activeAccount.accounts) {
                    String policy = null;
                    // The policy comes from the "tfp" claim and falls back to "acr" when "tfp" is
                    // absent or null.
                    if (acc.getClaims() != null && acc.getClaims().containsKey("tfp")
                            || acc.getClaims() != null && acc.getClaims().containsKey("acr")) {

                        if (acc.getClaims().containsKey("tfp")) {
                            policy = (String) acc.getClaims().get("tfp");
                        }

                        if (policy == null) {
                            if (acc.getClaims().containsKey("acr")) {
                                policy = (String) acc.getClaims().get("acr");
                            }
                        }
                    }

                    // Calling equalsIgnoreCase on the literal keeps a null policy from throwing.
                    if ("B2C_1A_SIGNIN".equalsIgnoreCase(policy)) {
                        // Build acquire token silent parameter
                        AcquireTokenSilentParameters silentParameters = new AcquireTokenSilentParameters.Builder().fromAuthority("https://b2c-login.example/tfp/" + "b2c-tenant.example/" + "B2C_1A_SIGNIN/").withScopes(scopes).forAccount(acc).withCallback(callback).build();
                        // Request a token silently
                        application.acquireTokenSilentAsync(silentParameters);
                        hasMultipleFound = true;
                        // Only the first matching account gets a silent token request.
                        break;
                    }
                }
                if (!hasMultipleFound) {
                    // The no-match case goes through the same callback as a UI-required error.
                    callback.onError(new MsalUiRequiredException("no_account_found", "Account associated to the policy is not found."));
                }
            }
        } else if (codeCache != null && !codeCache.isEmpty()) {
            // Store session code for later use and move on
            SessionStore.getInstance().sessionId = codeCache;

            // Determine the value to be used as AppConfig Setting
            SharedPreferences.Editor prefEditor = settings.edit();
            String appConfig;
            // The invite flag decides both the expired state and the app config: "SPOTAF" when
            // set, "SPOT" otherwise.
            if (settings.getBoolean(fragment.getString(R.string.SRInvite), false)) {
                ServiceInstance.getInstance().isExpired = true;
                prefEditor.putBoolean(fragment.getString(R.string.SRInvite), true);
                appConfig = "SPOTAF";
            } else {
                ServiceInstance.getInstance().isExpired = false;
                prefEditor.putBoolean(fragment.getString(R.string.SRInvite), false);
                appConfig = "SPOT";
            }

            // Update appConfig for future use and store in private storage
            prefEditor.putString(fragment.getString(R.string.SRAppConfig), appConfig);
            SessionStore.getInstance().appConfig = appConfig;
            // apply writes asynchronously, and the in-memory appConfig has already been set.
            prefEditor.apply();
            // Check the session
            LoginViewModel viewModel = fragment.viewModel;
            Single<ExtensionResponse> session = viewModel.sessionRepository.validateSession(codeCache).subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            CounterObserver onSuccess = new CounterObserver(viewModel, 16);
            SignInErrorHandler onFailure = new SignInErrorHandler(viewModel, 11);
            // The session check runs on the IO scheduler and its result arrives on the main thread.
            Disposable observer = session.observeOn(mainThread).subscribe(onSuccess, onFailure);
            // Registered after subscribing so it can be disposed with the view model's other
            // subscriptions.
            viewModel.disposables.add(observer);
        } else {
            fragment.resetLoadingState();
        }
    }

    @Override
    public void onError(MsalException exception) {
        // Failures while loading accounts are not handled
    }

}
