/*
 * Routes callbacks from many interfaces through one object that holds a target and an integer
 * kind: RxJava Consumer, Function and Action, a LiveData Observer, a CallbackToFutureAdapter
 * resolver, an IME commit-content listener, a detection-status listener and several camera
 * interfaces. accept and apply switch on kind to decide how to cast target and param and what to
 * do with them. The other methods ignore kind and cast target to one fixed type each. Each
 * instance must therefore pair a kind with a target of the matching class, or the callback fails
 * with a ClassCastException when it fires.
 */
package app.dispatch;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import app.listeners.AddressResultsPresenter;
import detection.DetectionResult;
import detection.DetectionStatusListener;
import app.documentcheck.AddressViewModel;
import app.documentcheck.AuthViewModel;
import app.documentcheck.CatalogueViewModel;
import app.documentcheck.ErrorPresenter;
import login.LoginNavigationAction;
import app.ui.navigation.ControlStandardsDialogAction;
import objectdetection.DetectionStatus;
import app.passport.ProgressCompleteRunnable;
import app.passport.ProgressErrorRunnable;
import app.passport.ProgressStepRunnable;
import app.passport.ScanResultRunnable;
import app.form.Sentinel;
import app.form.SessionStore;
import app.applicant.workflow.AddressFormFragment;
import com.cyneno.spotlite.R;
import com.cyneno.spotlite.mlkit.CameraXPreview;
import com.cyneno.spotlite.models.objects.ProfileDetailsEntry;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.addresses.AddressResponse;
import com.cyneno.spotlite.models.retrofit.addresses.Result;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import com.cyneno.spotlite.models.retrofit.responses.ExtensionResponse;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.CacheComponents;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.DLWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicationfirstworkflow.ControlStandardsFragment;
import com.cyneno.spotlite.viewlayers.fragments.login.LoginFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;

// One object serving several callback types; kind selects the target and behaviour.
public final class CallbackDispatcher implements
        androidx.camera.core.e.a_2,
        androidx.camera.core.h_2.g_2.b_2,
        androidx.camera.core.o_2.e,
        androidx.arch.core.util.Function,
        CallbackToFutureAdapter.Resolver,
        androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener,
        Consumer,
        Action,
        Function,
        DetectionStatusListener,
        androidx.lifecycle.Observer {

    /**
     * Only accept and apply read this. accept has branches for 6, 10, 11, 13, 14, 15 and 16, and
     * apply has a branch for 3. Any other value falls to the default branch, which casts target to
     * ErrorPresenter in accept and to CacheComponents in apply.
     */
    public final int kind;
    /**
     * The object every callback acts on. Its runtime class must match whatever type the invoked
     * method and kind cast it to.
     */
    public final Object target;

    /**
     * Neither value is checked here, so a mismatched pair only shows up later, when a callback
     * runs and a cast throws.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Maps a detection status to a string resource and shows it on the driving-licence fragment;
     * kind plays no part.
     */
    @Override
    public void onStatusChanged(DetectionResult result) {
        int resId;
        DLWorkFlowFragment f = (DLWorkFlowFragment) target;
        // Throws before any message is chosen if target is null.
        java.util.Objects.requireNonNull(f);
        if (result.status == DetectionStatus.SUCCESS) {
            resId = com.cyneno.spotlite.R.string.msg_processing;
        } else if (result.status == DetectionStatus.FAIL) {
            resId = com.cyneno.spotlite.R.string.msg_align;
        } else if (result.status == DetectionStatus.CAMERA_TOO_HIGH) {
            resId = com.cyneno.spotlite.R.string.msg_camera_too_high;
        } else {
            // Statuses other than the four handled ones return without calling showMessage, so
            // whatever message is on screen stays.
            if (result.status != DetectionStatus.PARTIAL_OBJECT) return;
            resId = com.cyneno.spotlite.R.string.msg_partial_detected;
        }
        f.showMessage(resId);
    }

    /**
     * Receives one value per emission; kind decides how param is read. For example, kind 14
     * expects a login response and kind 16 expects an extension response.
     */
    @Override
    public void accept(Object param) {
        switch ((int) kind) {
            case 6:
                CameraXPreview preview = (CameraXPreview) target;
                // Only a value other than "pass" changes the button, and it disables it. "pass"
                // does not re-enable it. A null param throws, because equals is called on param.
                if (!((String) param).equals("pass")) {
                    preview.continueButton.setEnabled(false);
                }
                return;
            case 10:
                EPassportWorkFlow1BFragment passportFragment = (EPassportWorkFlow1BFragment) target;
                // Maps integer progress codes 0 to 6 to runnables posted on the UI thread. Any
                // other code is ignored, and a null param throws when it is unboxed.
                switch ((Integer) param) {
                    case 0:
                        passportFragment.requireActivity().runOnUiThread(new ProgressStepRunnable(passportFragment, 0));
                        break;
                    case 1:
                        passportFragment.requireActivity().runOnUiThread(new ProgressCompleteRunnable(passportFragment, 0));
                        break;
                    case 2:
                        passportFragment.requireActivity().runOnUiThread(new ProgressErrorRunnable(passportFragment, 1));
                        break;
                    case 3:
                        passportFragment.requireActivity().runOnUiThread(new ProgressErrorRunnable(passportFragment, 0));
                        break;
                    case 4:
                        passportFragment.requireActivity().runOnUiThread(new androidx.activity.d_2(passportFragment, 5));
                        break;
                    case 5:
                        passportFragment.requireActivity().runOnUiThread(new ProgressStepRunnable(passportFragment, 1));
                        break;
                    case 6:
                        // The flag is set on the calling thread before the runnable is posted, so
                        // it is already true by the time the UI-thread runnable runs.
                        passportFragment.isProcessing = true;
                        passportFragment.requireActivity().runOnUiThread(new ScanResultRunnable(passportFragment, 0));
                        break;
                }
                return;
            case 11:
                ControlStandardsFragment fragment = (ControlStandardsFragment) target;
                java.util.Objects.requireNonNull(fragment);
                // Opens the control-standards dialog through the fragment's nav controller,
                // passing the profile entry as the action's argument.
                NavHostFragment.findNavController(fragment).navigate(new ControlStandardsDialogAction((ProfileDetailsEntry) param));
                return;
            case 13:
                AddressViewModel viewModel = (AddressViewModel) target;
                java.util.Objects.requireNonNull(viewModel);
                AddressResponse response = (AddressResponse) param;
                // Cleared for every response, including null, before the match count is checked.
                Sentinel.getInstance().text = "";
                if (response != null) {
                    // A total of 1 or more shows the suggestions, and exactly 0 shows a toast. A
                    // negative count or a null response leaves the screen unchanged.
                    if (response.getTotalMatches() >= 1) {
                        AddressResultsPresenter presenter = viewModel.listener;
                        List<Result> results = response.getResults();
                        ((AddressFormFragment) presenter).showAddressSuggestions(results);
                    } else if (response.getTotalMatches() == 0) {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(((AddressFormFragment) viewModel.listener).getContext(), "No Matches Found", 0).show();
                    }
                }
                return;
            case 14:
                ((PublishSubject) target).onNext((SpotliteLoginResponse) param);
                return;
            case 15:
                CatalogueViewModel catalogueViewModel = (CatalogueViewModel) target;
                java.util.Objects.requireNonNull(catalogueViewModel);
                // Only a true value reloads the catalogues. false does nothing, and a null Boolean
                // throws on unboxing.
                if (((Boolean) param)) {
                    if (ConfigData.newInstance().getLinesOfBusinesses() != null && !ConfigData.newInstance().getLinesOfBusinesses().isEmpty()) {
                        // Picks the list at the jurisdiction index, which must be within the
                        // list's bounds or get throws. loading then emits true; it emits false
                        // when the lines of business are null or empty.
                        catalogueViewModel.catalogues = (List) ConfigData.newInstance().getLinesOfBusinesses().get(ConfigData.newInstance().getJurisdictionIndex());
                        catalogueViewModel.loading.onNext(true);
                    } else {
                        catalogueViewModel.loading.onNext(false);
                    }
                }
                return;
            case 16:
                AuthViewModel authViewModel = (AuthViewModel) target;
                java.util.Objects.requireNonNull(authViewModel);
                // Success only when the result is exactly "ok". A null result gives false, because
                // the comparison is made on the literal.
                boolean ok = "ok".equals(((ExtensionResponse) param).result);
                authViewModel.changePasswordResult.setValue(ok);
                return;
            default:
                // Every unlisted kind lands here and expects a Throwable. A null localized message
                // is logged as the text "null" because of String.valueOf.
                ErrorPresenter errorPresenter = (ErrorPresenter) target;
                java.lang.Throwable error = (java.lang.Throwable) param;
                android.util.Log.e(errorPresenter.tag, String.valueOf(error.getLocalizedMessage()));
                return;
        }
    }

    /**
     * Transforms param according to kind. Kind 3 returns an object updated from the context, and
     * every other kind returns a new Observable.
     */
    @Override
    public java.lang.Object apply(java.lang.Object param) {
        switch ((int) kind) {
            case 3:
                android.content.Context context = (android.content.Context) target;
                y.t_2 cameraX = (y.t_2) param;
                androidx.camera.lifecycle.e provider = androidx.camera.lifecycle.e.g;
                // Both fields belong to one static instance, so each call overwrites what the
                // previous call stored and returns that same shared object.
                provider.e = cameraX;
                provider.f = a0.c_2.a(context);
                return provider;
            default:
                CacheComponents cache = (CacheComponents) target;
                java.util.Map map = (java.util.Map) param;
                // Throws before the source is built if the cache target is null.
                java.util.Objects.requireNonNull(cache);
                androidx.camera.lifecycle.c_2 source = new androidx.camera.lifecycle.c_2(cache, map, 2);
                // Observable.create runs the source only when something subscribes, so nothing is
                // read from the cache or map at this point.
                return Observable.create(source);
        }
    }

    /**
     * Passes the image straight to the target's own method; kind is not used.
     */
    @Override
    public void b(androidx.camera.core.l_2 image) {
        ((androidx.camera.core.e.a_2) target).b(image);
    }

    /**
     * Turns content committed by an IME into a ContentInfoCompat and hands it to the target view's
     * receive-content handling.
     */
    @Override
    public boolean onCommitContent(androidx.core.view.inputmethod.InputContentInfoCompat inputContentInfoCompat, int flags, android.os.Bundle opts) {
        // Content URI permission has to be granted before the content is handed to the view
        if (android.os.Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            // Runs only on API 25 and above, when the read-URI-permission flag (bit 1) is set. If
            // the request throws, the commit is logged and rejected with false.
            try {
                inputContentInfoCompat.requestPermission();
            } catch (java.lang.Exception e) {
                android.util.Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            android.view.inputmethod.InputContentInfo inputContentInfo = (android.view.inputmethod.InputContentInfo)inputContentInfoCompat.unwrap();
            // The extras are copied, or created when null, so the caller's bundle is never
            // modified when the content info is added.
            if (opts == null) {
                opts = new android.os.Bundle();
            } else {
                opts = new android.os.Bundle(opts);
            }

            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }

        android.content.ClipData clip = new android.content.ClipData(inputContentInfoCompat.getDescription(), new android.content.ClipData.Item(inputContentInfoCompat.getContentUri()));
        // 2 is ContentInfoCompat.SOURCE_INPUT_METHOD, which marks the content as coming from a
        // keyboard.
        int source = 2;
        androidx.core.view.ContentInfoCompat.Builder builder = new androidx.core.view.ContentInfoCompat.Builder(clip, source);
        builder.setLinkUri(inputContentInfoCompat.getLinkUri());
        builder.setExtras(opts);
        // performReceiveContent returns the part that was not consumed. null means the view took
        // everything, and that is the only case that returns true.
        return androidx.core.view.ViewCompat.performReceiveContent((android.view.View) target, builder.build()) == null;
    }

    /**
     * Stores the completer through the target's k.set so the future can be completed later
     * elsewhere. The returned string only labels the future in its toString.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ((androidx.camera.view.f_2) target).k.set(completer);
        return "textureViewImpl_waitForNextFrame";
    }

    /**
     * Reacts to a login response by showing an outcome message or, on "ok", saving the session and
     * leaving the login screen.
     */
    @Override
    public void onChanged(Object param) {
        LoginFragment f = (LoginFragment) target;
        SpotliteLoginResponse body = (SpotliteLoginResponse) param;
        java.util.regex.Pattern pattern = LoginFragment.EMAIL_PATTERN;
        java.util.Objects.requireNonNull(f);
        String result = body.getResult();
        // A missing result is treated the same as a system error.
        if (result == null) result = "systemError";
        String flag;
        // Normalises the result. Any value that is not listed becomes "", which matches no case
        // below, so only the final cleanup runs: no snackbar appears and the progress view stays
        // visible.
        switch (result) {
            case "systemError": flag = "systemError"; break;
            case "incorrectcredentials": flag = "incorrectcredentials"; break;
            case "invalidcode": flag = "invalidcode"; break;
            case "ok": flag = "ok"; break;
            case "fail": flag = "fail"; break;
            case "Unknown user account": flag = "Unknown user account"; break;
            case "nonetwork": flag = "nonetwork"; break;
            case "401error": flag = "401error"; break;
            case "unknownuser": flag = "unknownuser"; break;
            case "accountexpired": flag = "accountexpired"; break;
            default: flag = ""; break;
        }
        // -1 is Snackbar.LENGTH_SHORT and 0 is LENGTH_LONG. For example, a "401error" result sets
        // 0 and shows its message for the long duration.
        int duration = -1;
        switch (flag) {
            case "systemError":
                f.progressView.setVisibility(View.GONE);
                duration = 0; param = "System is down. Please contact support.";
                Snackbar.make(f.rootView, (String) param, duration).show();
                break;
            case "incorrectcredentials":
            case "invalidcode":
            case "fail":
            case "Unknown user account":
            case "unknownuser":
                // These results show the server's own error message with the default short
                // duration.
                param = body.getErrorMessage();
                f.progressView.setVisibility(View.GONE);
                Snackbar.make(f.rootView, (String) param, duration).show();
                break;
            case "ok":
                // Set before the preferences check, so the session id is available even when no
                // preferences object exists.
                SessionStore.getInstance().sessionId = body.getSessionId();
                android.content.SharedPreferences prefs = f.preferences;
                if (prefs != null) {
                    android.content.SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(f.getString(R.string.SRSessionId), body.getSessionId());
                    editor.putLong(f.getString(R.string.SRTimeStamp), System.currentTimeMillis());
                    // Stores the first, middle and last names joined by the session store as a
                    // single full-name value.
                    editor.putString(f.getString(R.string.SRFullName), SessionStore.getInstance().joinNames(body.getFirstName(), body.getMiddleName(), body.getLastName()));
                    editor.putString(f.getString(R.string.SRLastName), body.getLastName());
                    editor.putString(f.getString(R.string.SRPhone), body.getPhone());
                    SessionStore.getInstance().phone = body.getPhone();
                    // Saved here because the applicant email is cleared at the end of this method;
                    // moving this write after the cleanup would save an empty value.
                    editor.putString(f.getString(R.string.SRApplicantEmail), SessionStore.getInstance().applicantEmail);
                    editor.putString(f.getString(R.string.SRFirstName), body.getFirstName());
                    editor.putString(f.getString(R.string.SRCompanyName), body.getCompanyName());
                    editor.putString(f.getString(R.string.SRServiceName), body.getApplicant().getServiceName());
                    editor.putString(f.getString(R.string.SRGuidNumber), body.getApplicant().getApplicationGUID());
                    editor.putBoolean(f.getString(R.string.SREnvironment), SessionStore.getInstance().environment);
                    editor.putBoolean(f.getString(R.string.your_settings_service_nfc), com.cyneno.spotlite.models.objects.ServiceInstance.getInstance().serviceNfc);
                    editor.putBoolean(f.getString(R.string.your_settings_service_show_settings), com.cyneno.spotlite.models.objects.ServiceInstance.getInstance().showSettings);

                    // loginInProgress chooses between two config values and the matching invite
                    // and expiry flags. Each choice is written to the preferences, the session
                    // store and the service instance.
                    if (f.loginInProgress) {
                        com.cyneno.spotlite.models.objects.ServiceInstance.getInstance().isExpired = true;
                        editor.putBoolean(f.getString(R.string.SRInvite), true);
                        editor.putString(f.getString(R.string.SRAppConfig), "SPOTAF");
                        SessionStore.getInstance().appConfig = "SPOTAF";
                    } else {
                        com.cyneno.spotlite.models.objects.ServiceInstance.getInstance().isExpired = false;
                        editor.putBoolean(f.getString(R.string.SRInvite), false);
                        editor.putString(f.getString(R.string.SRAppConfig), "SPOT");
                        SessionStore.getInstance().appConfig = "SPOT";
                    }

                    // apply commits the edits asynchronously, so they are not guaranteed to be on
                    // disk when navigation starts.
                    editor.apply();
                }
                java.util.Objects.requireNonNull(SessionStore.getInstance());
                // Navigates with the new session id and then finishes the hosting activity.
                NavHostFragment.findNavController((androidx.fragment.app.Fragment) f).navigate(new LoginNavigationAction(body.getSessionId(), null));
                f.requireActivity().finish();
                break;
            case "nonetwork":
                f.progressView.setVisibility(View.GONE);
                duration = -1; param = "No internet connection.";
                Snackbar.make(f.rootView, (String) param, duration).show();
                break;
            case "401error":
                f.progressView.setVisibility(View.GONE);
                duration = 0; param = "Unauthorised call. Please contact support.";
                Snackbar.make(f.rootView, (String) param, duration).show();
                break;
            case "accountexpired":
                f.progressView.setVisibility(View.GONE);
                param = body.getErrorMessage(); duration = 0;
                Snackbar.make(f.rootView, (String) param, duration).show();
                break;
        }

        // Runs for every outcome, including "ok" and unrecognised results: it clears the password
        // and applicant email and re-enables both buttons so another attempt is possible.
        f.passwordInput.setText("");
        SessionStore.getInstance().applicantEmail = "";
        f.findOutMoreButton.setEnabled(true);
        f.loginButton.setEnabled(true);
    }

    /**
     * Always returns null; kind is not consulted.
     */
    @Override
    public android.util.Size c() {
        return null;
    }

    /**
     * Completes the emitter stored as target, for use as an RxJava Action; kind is not consulted.
     */
    @Override
    public void run() {
        ((CompletableEmitter) target).onComplete();
    }
}
