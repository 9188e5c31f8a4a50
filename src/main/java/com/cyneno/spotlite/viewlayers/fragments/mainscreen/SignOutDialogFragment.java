/*
 * A sign-out confirmation dialog, driven by a session id and expired and missing flags from its
 * navigation arguments. Confirming hides the text and buttons behind a progress screen. If an MSAL
 * client and an account exist, it removes the first account on a new thread and posts the
 * follow-up to the main looper; otherwise it calls signOut directly. signOut starts the logout
 * request at most once per view model and observes its LiveData result. The expired and missing
 * variants change the text and hide the cancel button.
 */
package com.cyneno.spotlite.viewlayers.fragments.mainscreen;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import app.account.AccountHolder;

import app.camera.callbacks.CounterObserver;
import app.camera.callbacks.IndexedConsumer;
import app.camera.callbacks.SignInErrorHandler;

import app.dispatch.DispatchTask;

import app.ui.workflow.ContinueClickHandler;

import app.di.injection.AppComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.store.LogoutRepository;

import app.servicepack.SignOutDialogFragmentArgs;

import session.AuthClientHolder;
import app.form.SessionStore;

import app.documentcheck.SettingsViewModel;

import app.viewmodel.SecondPairViewModelFactory;

public class SignOutDialogFragment extends DialogFragment {
    public static final int zero = 0;

    public TextView titleText;
    public TextView messageText;
    public ConstraintLayout progressScreen;
    public LinearLayout buttonContainer;
    /**
     * The factory is created in onCreateView and the view model from it in onViewCreated.
     */
    public SecondPairViewModelFactory viewModelFactory;
    public SettingsViewModel viewModel;
    /**
     * Session id from the navigation arguments; signOut sends it to the logout API.
     */
    public String accountId;
    public boolean expired;
    public boolean tokenMissing;
    public SharedPreferences preferences;

    public final View.OnClickListener negativeClickListener = new ContinueClickHandler(this, 12);

    public final View.OnClickListener positiveClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Invisible views take no touches, so the buttons cannot be pressed again while
            // sign-out runs.
            titleText.setVisibility(View.INVISIBLE);
            messageText.setVisibility(View.INVISIBLE);
            buttonContainer.setVisibility(View.INVISIBLE);
            progressScreen.setVisibility(View.VISIBLE);

            IMultipleAccountPublicClientApplication msalClient;
            // Sign-out through MSAL needs both a client and at least one signed-in account; only
            // the first account is removed.
            if ((msalClient = AuthClientHolder.getInstance().client) != null && !AuthClientHolder.getInstance().accounts.isEmpty()) {
                AccountHolder account = (AccountHolder) AuthClientHolder.getInstance().accounts.get(0);
                IMultipleAccountPublicClientApplication.RemoveAccountCallback accountCallback = new IMultipleAccountPublicClientApplication.RemoveAccountCallback() {
                    // An MSAL removal error does not stop the sign-out.
                    public void onError(MsalException exception) {
                        onRemoved();
                    }

                    public void onRemoved() {
                        // Removal runs on a new thread, so this callback can arrive off the main
                        // thread; the next step is posted to the main looper before it touches the
                        // fragment.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new androidx.appcompat.widget.a_2(SignOutDialogFragment.this, 8));
                    }
                };
                // Runs the account removal on a plain new thread so the click handler returns at
                // once.
                new Thread(new DispatchTask(account, msalClient, accountCallback, 3)).start();
            } else {
                // With no client or no account, the server logout starts directly.
                SignOutDialogFragment.signOut(SignOutDialogFragment.this);
            }
        }
    };

    public void onResume() {
        super.onResume();
        Dialog parent;
        if ((parent = getDialog()) != null && parent.getWindow() != null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The dialog is made
            // non-cancelable so back or an outside tap cannot dismiss it during sign-out.
            getDialog().getWindow().setLayout(-1, -2);
            getDialog().setCancelable(false);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() != null) {
            AppComponent app = (AppComponent) ((SpotliteApplication) getActivity().getApplicationContext()).appComponent;
            viewModelFactory = new SecondPairViewModelFactory(app.logoutRepositoryProvider, app.cacheDataSourceProvider);
        }

        return inflater.inflate(R.layout.fragment_signout, container);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SettingsViewModel.class);
        // The stored session is cleared through these once the sign-out has finished.
        preferences = requireActivity().getSharedPreferences(getString(R.string.SRPrefFile), Context.MODE_PRIVATE);

        // Without arguments the session id stays null and both flags stay false, giving the plain
        // confirmation.
        if (getArguments()!=null) {
            accountId = SignOutDialogFragmentArgs.fromBundle(getArguments()).getSessionId();
            expired = SignOutDialogFragmentArgs.fromBundle(getArguments()).getIsExpired();
            tokenMissing = SignOutDialogFragmentArgs.fromBundle(getArguments()).getIsMissing();
        }

        AppCompatButton negativeButton = view.findViewById(R.id.negative_button);
        AppCompatButton positiveButton = view.findViewById(R.id.positive_button);
        negativeButton.setOnClickListener(negativeClickListener);
        positiveButton.setOnClickListener(positiveClickListener);

        titleText = view.findViewById(R.id.sign_out_title);
        messageText = view.findViewById(R.id.sign_out_message);
        // Expired takes precedence over a missing token. Both variants hide the cancel button,
        // leaving sign-out as the only choice.
        if (expired) {
            titleText.setText(getString(R.string.sign_out_dialog_expired_variant));
            messageText.setText(getString(R.string.nav_drawer_dialog_fragment_sign_out_message_expired_variant));
            negativeButton.setVisibility(View.INVISIBLE);
        } else if (tokenMissing) {
            titleText.setText(getString(R.string.sign_out_dialog_session_token_missing_variant));
            messageText.setText(getString(R.string.nav_drawer_dialog_fragment_sign_out_message_session_token_missing_variant));
            negativeButton.setVisibility(View.INVISIBLE);
        }

        progressScreen = view.findViewById(R.id.progress_screen);
        buttonContainer = view.findViewById(R.id.button_container);
    }

    /**
     * Starts the logout only when the view model has no result yet. A second call, such as after a
     * rotation re-creates the dialog but keeps the view model, re-observes the existing result
     * instead of logging out twice.
     */
    public static void signOut(final SignOutDialogFragment thisFragment) {
        SettingsViewModel viewModel = thisFragment.viewModel;
        String accountIdValue = thisFragment.accountId;
        LiveData result = viewModel.result;
        if (result == null) {
            viewModel.result = (viewModel.result = new MutableLiveData<>());
            LogoutRepository repository = viewModel.repository;
            // The environment flag picks the secondary or primary API. The request runs on io and
            // delivers to the main thread, and both the success and error handlers receive the
            // view model.
            Disposable signOutSubscription = (SessionStore.getInstance().environment
                    ? repository.secondaryApi.logout(accountIdValue)
                    : repository.primaryApi.logout(accountIdValue))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CounterObserver(viewModel, 18), new SignInErrorHandler(viewModel, 13));
            // Held in the view model's disposables, so the request outlives the dialog's view.
            viewModel.disposables.add(signOutSubscription);
            result = viewModel.result;
        }
        // Observing with the view lifecycle owner stops delivery once the dialog's view is
        // destroyed.
        result.observe(thisFragment.getViewLifecycleOwner(), new IndexedConsumer(thisFragment, 7));
    }
}
