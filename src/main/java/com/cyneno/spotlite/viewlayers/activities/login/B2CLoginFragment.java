/*
 * Shows the login screen and signs users in through an MSAL multiple-account client built from a
 * B2C config resource. It also hosts an invite-code prompt, a username and password form and an
 * environment button. onAttach builds the view model factory. onCreateView then wires views to
 * listener objects, starts MSAL client creation in the background, and subscribes to the view
 * model's loginResult and searchRecords streams with handlers that get this fragment and a
 * SharedPreferences editor. The client is stored both in msalApplication and in AuthClientHolder,
 * and showSnackbar reads it back from AuthClientHolder.
 */
package com.cyneno.spotlite.viewlayers.activities.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import app.account.AccountHolder;

import app.login.AccountsLoadedListener;
import app.login.RemoveAccountListener;

import io.reactivex.internal.functions.Functions;

import app.di.injection.AppComponent;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import app.viewmodel.TripleViewModelFactory;

import app.dispatch.DispatchTask;
import app.dispatch.CallbackHandler;
import handlers.SearchRecordConsumer;
import androidx.navigation.fragment.NavHostFragment;

import java.util.List;
import java.util.regex.Pattern;

import app.ui.workflow.ActionClickListener;
import app.ui.workflow.ActionClickListener2;
import app.ui.workflow.ActionClickListener3;
import app.ui.workflow.ContinueClickHandler;
import app.ui.workflow.MultiActionClickListener;
import app.ui.workflow.WorkflowClickListener;

import io.reactivex.schedulers.Schedulers;

import session.AuthClientHolder;
import app.form.SessionStore;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.documentcheck.LoginViewModel;

public class B2CLoginFragment extends Fragment {

	/**
	 * Patterns for testing staff email
	 */
	public static final Pattern STAFF_EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9+._%\\-]{1,256}@staff.example");
	public static final Pattern MANAGEMENT_EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9+._%\\-]{1,256}@backoffice.example");

	/**
	 * Holds the two stream subscriptions made in onCreateView. They are cleared in onDestroyView
	 * and again in onDestroy.
	 */
	public final CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Read by showSnackbar, where null or empty skips the background task.
	 */
	public List<AccountHolder> accounts;
	public boolean loginInProgress = false;
	/**
	 * Restored from the "param" key and saved back under it. When true, onCreateView replays the
	 * invite prompt click.
	 */
	public boolean showInvitePrompt;
	public SharedPreferences sharedPrefs;
	public String savedUsername;
	public LoginViewModel viewModel;
	/**
	 * Null until the MSAL creation callback in onCreateView succeeds, so showSnackbar checks it
	 * before using the client.
	 */
	public IMultipleAccountPublicClientApplication msalApplication;

	public ConstraintLayout rootLayout;
	public RelativeLayout progressScreen;
	public ImageView splashScreen;
	public AppCompatButton invitePromptButton;
	public AppCompatButton inviteSendButton;
	public AppCompatButton b2cLoginButton;
	public ConstraintLayout passwordContainer;
	public TextInputEditText usernameField;
	public TextInputEditText passwordField;
	public AppCompatButton environmentButton;
	public AppCompatButton backButton;
	public AppCompatButton findOutMoreButton;
	/**
	 * Built in onAttach, which runs before onCreateView passes it to ViewModelProvider.
	 */
	public TripleViewModelFactory viewModelFactory;

	public final View.OnClickListener invitePromptListener = new ActionClickListener3(this, 3);

	public final View.OnClickListener inviteSendListener = new ContinueClickHandler(this, 3);

	public final View.OnClickListener backListener = new ActionClickListener(this, 4);

	public final View.OnClickListener b2cLoginListener = new MultiActionClickListener(this, 4);

	public final TextWatcher usernameWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

			if (isStaffEmail(B2CLoginFragment.this, charSequence.toString())) {

				// The login_environment string is a format whose argument is the
				// production_environment label.
				environmentButton.setText(String.format(getString(R.string.login_environment), getString(R.string.production_environment)));
				SessionStore.getInstance().environment = false;
				environmentButton.setVisibility(View.VISIBLE);

			} else {

				environmentButton.setVisibility(View.GONE);
				SessionStore.getInstance().environment = false;

			}

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {

			if (isStaffEmail(B2CLoginFragment.this, editable.toString())) {

				environmentButton.setText(String.format(getString(R.string.login_environment), getString(R.string.production_environment)));
				SessionStore.getInstance().environment = false;
				environmentButton.setVisibility(View.VISIBLE);

			} else {

				SessionStore.getInstance().environment = false;
				environmentButton.setVisibility(View.GONE);

			}

		}

	};

	public final View.OnClickListener environmentListener = new ActionClickListener2(this, 3);

	public final View.OnClickListener findOutMoreListener = new WorkflowClickListener(this, 3);

	@Override
	public void onAttach(Context context) {

		// The application context must be a SpotliteApplication whose appComponent is an
		// AppComponent, or these casts throw.
		AppComponent appComponent = (AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent;

		// The three repository providers are handed to the factory, which then creates
		// LoginViewModel in onCreateView.
		viewModelFactory = new TripleViewModelFactory(
				appComponent.sessionRepositoryProvider,
				appComponent.loginRepositoryProvider,
				appComponent.sessionExtensionRepositoryProvider
		);

		super.onAttach(context);

	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The "param" and "username" keys must match those written in onSaveInstanceState. On a
		// first start the bundle is null and both fields keep their defaults.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("param")) {
				showInvitePrompt = savedInstanceState.getBoolean("param");
			}
			if (savedInstanceState.containsKey("username")) {
				savedUsername = savedInstanceState.getString("username");
			}
		}

		// The editor is not committed here. It is passed to both stream handlers below.
		sharedPrefs = requireActivity().getSharedPreferences(getString(R.string.SRPrefFile), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();

		// Scoped to this fragment, so the view model and its own disposables outlive a
		// configuration change. onDestroy relies on this.
		viewModel = new ViewModelProvider(this, viewModelFactory).get(LoginViewModel.class);
		View view = inflater.inflate(R.layout.activity_b2c_login, container, false);

		rootLayout = view.findViewById(R.id.root);
		progressScreen = view.findViewById(R.id.progress_screen);
		splashScreen = view.findViewById(R.id.splash_screen);

		invitePromptButton = view.findViewById(R.id.btn_invite_code_prompt);
		invitePromptButton.setOnClickListener(invitePromptListener);

		inviteSendButton = view.findViewById(R.id.btn_invite_code_send);
		inviteSendButton.setOnClickListener(inviteSendListener);

		b2cLoginButton = view.findViewById(R.id.btn_b2c);
		b2cLoginButton.setOnClickListener(b2cLoginListener);

		backButton = view.findViewById(R.id.btn_back);
		backButton.setOnClickListener(backListener);

		findOutMoreButton = view.findViewById(R.id.find_out_more);
		findOutMoreButton.setOnClickListener(findOutMoreListener);

		passwordContainer = view.findViewById(R.id.container_passwords);
		usernameField = view.findViewById(R.id.activity_login_username);
		usernameField.addTextChangedListener(usernameWatcher);

		passwordField = view.findViewById(R.id.activity_login_password);
		// The e-mail mode's route to the e-mail sign-in screen, where a password reset is asked for
		view.findViewById(R.id.btn_reset_password).setOnClickListener(button -> NavHostFragment.findNavController(this).navigate(R.id.b2c_navigate_to_email_login));
		environmentButton = view.findViewById(R.id.environment_selection);
		environmentButton.setOnClickListener(environmentListener);

		// The prompt click is replayed before the username is restored, and setText fires
		// usernameWatcher, so the environment button matches the restored text.
		if (showInvitePrompt) {
			invitePromptListener.onClick(invitePromptButton);
			usernameField.setText(savedUsername);
		}

		// Creation is asynchronous and uses the raw B2C release config. Exactly one of onCreated
		// or onError runs later on this fragment's views.
		PublicClientApplication.createMultipleAccountPublicClientApplication(requireActivity(), R.raw.auth_config_b2c_release,
				new IPublicClientApplication.IMultipleAccountApplicationCreatedListener() {
					@Override
					public void onCreated(IMultipleAccountPublicClientApplication application) {

						msalApplication = application;
						// Published to AuthClientHolder so other code, including showSnackbar, can
						// get the client without this field.
						AuthClientHolder.getInstance().client = msalApplication;

						if (msalApplication != null) {

							// Accounts are loaded only when a client was actually created.
							msalApplication.getAccounts(new AccountsLoadedListener(B2CLoginFragment.this));

						}

					}

					@Override
					public void onError(MsalException exception) {

						// On failure the splash is hidden and only the B2C button stays disabled,
						// dimmed to 40% opacity, while the other buttons are enabled so the screen
						// remains usable.
						B2CLoginFragment.this.splashScreen.setVisibility(View.INVISIBLE);
						B2CLoginFragment.this.b2cLoginButton.setEnabled(false);
						B2CLoginFragment.this.b2cLoginButton.setAlpha(.4f);
						B2CLoginFragment.this.backButton.setEnabled(true);
						B2CLoginFragment.this.inviteSendButton.setEnabled(true);
						B2CLoginFragment.this.invitePromptButton.setEnabled(true);
						B2CLoginFragment.this.findOutMoreButton.setEnabled(true);

					}

				}
		);

		// Work is subscribed on the io scheduler and results are delivered on the main thread,
		// because the handlers touch views. Errors go to RxJava's missing-handler consumer.
		Disposable loginDisposable = viewModel.loginResult.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CallbackHandler(B2CLoginFragment.this, editor, 5), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());

		Disposable searchRecordsDisposable = viewModel.searchRecords.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchRecordConsumer(this, editor, 5), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());

		// Keeping both in the composite lets onDestroyView and onDestroy end them together.
		disposables.add(loginDisposable);
		disposables.add(searchRecordsDisposable);

		return view;

    }

	@Override
	public void onDestroyView() {

		super.onDestroyView();

		// The subscriptions were made against this view, so they end with it.
		disposables.clear();

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		// This fragment's subscriptions are disposed here, and the view model's unless the
		// screen is only being recreated.
		disposables.clear();
		if (getActivity() == null || !getActivity().isChangingConfigurations()) {
			viewModel.disposables.clear();
		}

	}

	/**
	 * Matches the given text with the predefined staff email patterns
	 * @return Returns true if the given text is a staff email address
	 */
	public static boolean isStaffEmail(B2CLoginFragment fragment, String text) {

		// The fragment argument is not read. The result depends only on the two patterns.
		return STAFF_EMAIL_PATTERN.matcher(text).matches() || MANAGEMENT_EMAIL_PATTERN.matcher(text).matches();

	}

	/**
	 * Displays a Snackbar with the given message and length, then runs a background task
	 * for the first stored account when one is known.
	 */
	public final void showSnackbar(final String message, int length) {

		// The progress overlay is hidden first so the message is not shown behind it.
		progressScreen.setVisibility(View.INVISIBLE);
		Snackbar.make(rootLayout, message, length).show();

		// The account work needs a non-empty account list and a created client. The client used is
		// then cast from AuthClientHolder rather than taken from msalApplication.
		if (accounts != null && accounts.size() != 0 && msalApplication != null) {

			AccountHolder account = accounts.get(0);
			IMultipleAccountPublicClientApplication application = (IMultipleAccountPublicClientApplication) AuthClientHolder.getInstance().client;
			RemoveAccountListener callback = new RemoveAccountListener(this);

			// DispatchTask runs on a new thread, off the main thread, with the first stored
			// account and RemoveAccountListener as its callback.
			new Thread(new DispatchTask(account, application, callback, 3)).start();

		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		// Written under "param" so onCreateView can restore it.
		outState.putBoolean("param", showInvitePrompt);

		// Guards against a null Editable, so "username" may be missing from the bundle.
		// onCreateView checks containsKey before reading it.
		if (usernameField.getText() != null) {
			savedUsername = usernameField.getText().toString();
			outState.putString("username", savedUsername);
		}

	}

	/**
	 * Ends a loading phase by hiding the splash and enabling all five buttons, including the B2C
	 * button that onError disables.
	 */
	public final void resetLoadingState() {

		splashScreen.setVisibility(View.INVISIBLE);
		backButton.setEnabled(true);
		inviteSendButton.setEnabled(true);
		invitePromptButton.setEnabled(true);
		b2cLoginButton.setEnabled(true);
		findOutMoreButton.setEnabled(true);

	}

}
