/*
 * Serves two separate callbacks. attachCompleter() registers a capture callback that completes the
 * given future and records it in a shared list. onChanged() reacts to a login-state value on the
 * splash screen. When logged in, it picks an app code from a stored invite preference and
 * navigates on before finishing the activity. Otherwise it blanks the stored session id and
 * navigates to login.
 */
package app.capture;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.viewlayers.fragments.login.SplashScreenFragment;

import java.util.List;

import camera.CameraDescriptor;
import camera.ExecutorProvider;
import cameraimpl.InternalCameraInfo;
import app.form.SessionStore;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import login.LoginNavigationAction;

public final class PreferencesObserver implements CallbackToFutureAdapter.Resolver, Observer {
    public final Object owner;
    public final Object preferences;
    public final Object loginCode;

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        androidx.camera.view.a_2 streamObserver = (androidx.camera.view.a_2) this.owner;
        CameraDescriptor cameraInfo = (CameraDescriptor) this.preferences;
        List captureCallbacks = (List) this.loginCode;
        // The callback is added to the list before it is registered, so anything later clearing
        // that list can also unregister it.
        CaptureCompletionCallback callback = new CaptureCompletionCallback(streamObserver, completer, cameraInfo);
        captureCallbacks.add(callback);
        ((InternalCameraInfo) cameraInfo).addCaptureCallback(ExecutorProvider.direct(), callback);
        // Tag that describes the pending future
        return "waitForCaptureResult";
    }

    @Override
    public void onChanged(Object o) {
        Fragment fragment = (SplashScreenFragment) this.owner;
        SharedPreferences prefs = (SharedPreferences) this.preferences;
        String code = (String) this.loginCode;
        Boolean loggedIn = (Boolean) o;
        // Unboxing means a null value throws a NullPointerException. The invite preference,
        // defaulting to false, decides both the inviteFlow flag and the app code.
        if (loggedIn) {
            SessionStore session;
            String appCode;
            if (prefs.getBoolean(fragment.getString(R.string.SRInvite), false)) {
                ServiceInstance.getInstance().inviteFlow = true;
                session = SessionStore.getInstance();
                appCode = "SPOTAF";
            } else {
                ServiceInstance.getInstance().inviteFlow = false;
                session = SessionStore.getInstance();
                appCode = "SPOT";
            }
            session.appConfig = appCode;
            LoginNavigationAction directions = new LoginNavigationAction(code, null);
            NavHostFragment.findNavController(fragment).navigate(directions);
            // The activity is finished right after navigating, so the splash screen does not
            // remain in the back stack.
            fragment.getActivity().finish();
        } else {
            // Session is no longer valid: clear it and go back to login
            SharedPreferences.Editor editor = prefs.edit();
            // The session id is overwritten with an empty string rather than removed; apply()
            // writes it asynchronously.
            editor.putString(fragment.getString(R.string.SRSessionId), "");
            editor.apply();
            NavHostFragment.findNavController(fragment).navigate(R.id.navigate_to_login_fragment, null, null);
        }
    }

    public PreferencesObserver(Object o, Object o2, Object o3) {
        this.owner = o;
        this.preferences = o2;
        this.loginCode = o3;
    }
}
