package com.cyneno.spotlite.viewlayers.fragments.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;

import app.viewmodel.ThirdPairViewModelFactory;

import app.documentcheck.AuthViewModel;

import app.form.SessionStore;

import app.dispatch.CallbackDispatcher;


import app.di.injection.AppComponent;

import app.capture.PreferencesObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SplashScreenFragment
    extends androidx.fragment.app.Fragment {

    public static final int PRIVATE_MODE = 0;

    // Get access to the view model
    public ThirdPairViewModelFactory viewModelFactory;
    public AuthViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        AppComponent appComponent = (AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent;

        viewModelFactory = new ThirdPairViewModelFactory(appComponent.loginRepositoryProvider, appComponent.sessionExtensionRepositoryProvider);
        super.onAttach(context);
    }

    /**
     * Create the splash screen fragment view.
     * @param inflater The layout inflater.
     * @param container The fragment container.
     * @param savedInstanceState The bundle of data to restore state from.
     * @return The loading view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_splash_screen, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If we have an activity, check our session details.
        if (getActivity() != null) {
            // Get access to the view model
            viewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(AuthViewModel.class);

            // Access the stored session details.
            SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.SRPrefFile), Context.MODE_PRIVATE);
            String passwordToken = sharedPref.getString(getString(R.string.SRSessionId), "");
            // A missing environment flag defaults to true.
            boolean environment = sharedPref.getBoolean(getString(R.string.SREnvironment), true);

            SessionStore.getInstance().environment = environment;

            // An empty token means no stored session and sends the user to the login screen. Any
            // non-empty token is sent off to be validated.
            if (passwordToken != null && passwordToken.isEmpty()) {
                // We don't have a session so let's go to the login.
                NavHostFragment.findNavController(this).navigate(R.id.navigate_to_login_fragment, null, null);
            }
            else {
                // Change our active session to include the auth token.
                SessionStore.getInstance().sessionId = passwordToken;

                // Validate the stored session token
                viewModel.changePasswordResult = new MutableLiveData<>();
                // Validation runs on the background scheduler. ObserveOnObserver then delivers the
                // result on the main thread to the success or error dispatcher.
                CallbackDispatcher onSuccess = new CallbackDispatcher(viewModel, 16);
                app.camera.callbacks.CallbackDispatcher onError = new app.camera.callbacks.CallbackDispatcher(viewModel, 18);
                Disposable observer = viewModel.passwordRepository.validateSession(passwordToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onSuccess, onError);
                // The observer goes into the view model's bag, so its disposal follows the view
                // model's lifetime, not this fragment's.
                viewModel.disposables.add(observer);

                // Observe the change of authentication
                viewModel.changePasswordResult
                    .observe(getViewLifecycleOwner(),
                       new PreferencesObserver(this, sharedPref, passwordToken));
            }
        }
    }
}
