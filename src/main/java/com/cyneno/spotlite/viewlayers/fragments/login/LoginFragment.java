package com.cyneno.spotlite.viewlayers.fragments.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.viewmodel.ThirdPairViewModelFactory;

import app.documentcheck.AuthViewModel;

import app.form.SessionStore;

import io.reactivex.disposables.CompositeDisposable;

import app.ui.workflow.ActionClickListener;
import app.ui.workflow.ActionClickListener3;
import app.ui.workflow.ContinueClickHandler;
import app.ui.workflow.MultiActionClickListener;

import app.dispatch.CallbackDispatcher;


import listeners.PermissionRationaleListener;

import app.di.injection.AppComponent;

import handlers.EditorActionHandler;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.functions.Functions;

import java.util.regex.Pattern;

/**
 * Fragment that handles the login
 */
public class LoginFragment
        extends androidx.fragment.app.Fragment {

    // Email patterns for company accounts
    public static final Pattern COMPANY_EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9+._%\\-]{1,256}@corp.example");
    public static final Pattern MANAGEMENT_EMAIL_PATTERN =
        Pattern.compile("[a-zA-Z0-9+._%\\-]{1,256}@company.example");

    public static final Pattern EMAIL_PATTERN;

    static {
        EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9+._%\\-]{1,256}@company.example");
        Pattern.compile("[a-zA-Z0-9+._%\\-]{1,256}@company.example");
    }

    // Get access to the view model
    public ThirdPairViewModelFactory viewModelFactory;
    public AuthViewModel viewModel;

    // These are our references to the xml components that we find in our inflation
    public TextInputEditText usernameInput;
    public TextInputEditText passwordInput;
    public TextView apiMessageView;

    public AppCompatButton loginButton;
    public AppCompatButton findOutMoreButton;
    public AppCompatButton environmentButton;
    public RelativeLayout progressView;

    // Holds the subscriptions that are cleared in onDestroy
    public final CompositeDisposable disposables = new CompositeDisposable();

    // store a shared preference file data
    public SharedPreferences preferences;
    public boolean loginInProgress = false;

    public View rootView;

    // On attached, grab the viewModel factory from the AppComponent
    @Override
    public void onAttach(@NonNull Context context) {
        // Requires the application object to be a SpotliteApplication. The factory is built before
        // super.onAttach so it already exists when onCreateView asks the ViewModelProvider for it.
        AppComponent appComponent = (AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent;

        viewModelFactory = new ThirdPairViewModelFactory(appComponent.loginRepositoryProvider, appComponent.sessionExtensionRepositoryProvider);
        super.onAttach(context);
    }

    // On create view, our override attaches the inflated XML
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);

        // Get access to our preferences
        preferences = requireActivity().getSharedPreferences(
                getString(R.string.SRPrefFile), Context.MODE_PRIVATE);
        // The empty default stands for "no stored email". isCompanyEmail("") is false because the
        // pattern needs at least one character before the "@".
        String username = preferences.getString(getString(R.string.SRApplicantEmail), "");
        // This defaults to false when the invite flag was never stored.
        ServiceInstance.getInstance().isExpired = preferences.getBoolean(getString(R.string.SRInvite), false);

        // Get access to the viewModel
        viewModel = new ViewModelProvider(LoginFragment.this, viewModelFactory).get(AuthViewModel.class);

        // Find the text fields and add listeners to them
        usernameInput = rootView.findViewById(R.id.activity_login_username);
        // The stored email is set before the watcher is attached, so prefilling does not fire
        // usernameWatcher. The check further down covers the prefilled value instead.
        usernameInput.setText(username);
        usernameInput.addTextChangedListener(usernameWatcher);

        // set the end icon to clear the text
        TextInputLayout usernameEmail =
                (TextInputLayout) rootView.findViewById(R.id.text_input_username);
        usernameEmail.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);

        passwordInput = rootView.findViewById(R.id.activity_login_password);
        progressView = rootView.findViewById(R.id.progress_view);
        apiMessageView = rootView.findViewById(R.id.api_message);

        // Find the buttons, add click listeners to them and store references for internal use
        findOutMoreButton = (AppCompatButton) rootView.findViewById(R.id.find_out_more);
        loginButton = (AppCompatButton) rootView.findViewById(R.id.login);
        environmentButton = (AppCompatButton) rootView.findViewById(R.id.environment_selection);
        AppCompatButton resetPasswordButton = (AppCompatButton) rootView.findViewById(R.id.reset_password);
        findOutMoreButton.setOnClickListener(findOutMoreClickListener);
        loginButton.setOnClickListener(loginClickListener);
        environmentButton.setOnClickListener(environmentClickListener);
        resetPasswordButton.setOnClickListener(resetPasswordClickListener);

        // Handle clicks on the root of the screen
        this.rootView = rootView.findViewById(R.id.root);
        this.rootView.setOnClickListener(new PermissionRationaleListener(this, rootView, 1));

        // Listen for the keyboard's action button
        passwordInput.setOnEditorActionListener(EditorActionHandler.INSTANCE);

        // For company email addresses, show the production environment
        if (isCompanyEmail(username)) {

            // This is only ever set to true here. Nothing in this class resets it.
            ServiceInstance.getInstance().showSettings = true;
            environmentButton
                    .setText(String.format(getString(R.string.login_environment),
                            getString(R.string.production_environment)));
            // Showing the production label goes together with environment = false. The watcher
            // below keeps the same pairing.
            SessionStore.getInstance().environment = false;
            environmentButton.setVisibility(View.VISIBLE);
        }

        // Return the rootViewGroup to be rendered
        return rootView;
    }

    // Setup our behaviours
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observe the login result and the password result
        viewModel.loginResult.observe(getViewLifecycleOwner(),
                new CallbackDispatcher(this, 12));

        // This subscription lives until the view is destroyed, because the bag is cleared in
        // onDestroyView.
        disposables.add(
        viewModel.passwordResult
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                new app.camera.callbacks.CallbackDispatcher(this, 10),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
        ));
    }

    // Clear the view-bound subscriptions when the view is destroyed
    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    // Clear the subscriptions when destroyed
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clear each one
        disposables.clear();
    }

    public final View.OnClickListener loginClickListener = new ActionClickListener3(this, 10);

    public final View.OnClickListener findOutMoreClickListener = new ContinueClickHandler(this, 11);

    public final View.OnClickListener environmentClickListener = new ActionClickListener(this, 16);

    // Shows the environment button only for company email addresses
    public final TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // beforeTextChanged sees the old text. afterTextChanged runs the same check on the new
            // text, so the final button state always follows the new text. Both branches leave
            // environment false.
            if (isCompanyEmail(s.toString())) {

                environmentButton
                        .setText(String.format(getString(R.string.login_environment),
                                getString(R.string.production_environment)));
                SessionStore.getInstance().environment = false;
                environmentButton.setVisibility(View.VISIBLE);
            }
            else {

                environmentButton.setVisibility(View.GONE);
                SessionStore.getInstance().environment = false;
            }
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (isCompanyEmail(s.toString())) {

                environmentButton
                        .setText(String.format(getString(R.string.login_environment),
                                getString(R.string.production_environment)));
                SessionStore.getInstance().environment = false;
                environmentButton.setVisibility(View.VISIBLE);
            }
            else {

                SessionStore.getInstance().environment = false;
                environmentButton.setVisibility(View.GONE);
            }
        }
    };

    //////////////////////////////////////////////////////////////////////////////////////

    public final boolean isCompanyEmail(String s) {

        // A match against either domain counts. A null argument would throw a NullPointerException
        // from Pattern.matcher.
        return COMPANY_EMAIL_PATTERN.matcher(s).matches() ||
                MANAGEMENT_EMAIL_PATTERN.matcher(s).matches();
    }

    ////////////////////////////////////////////////////////////////////////////////////

    public final View.OnClickListener resetPasswordClickListener =
            new MultiActionClickListener(this, 11);
}
