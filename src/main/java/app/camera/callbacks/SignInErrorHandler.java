/*
 * Turns a request failure into the outcome each caller expects: a toast, an error on a waiting
 * emitter, a fail response for login observers, or FALSE for a settings save.
 */
package app.camera.callbacks;

import android.util.Log;

import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;

import app.documentcheck.AddressViewModel;
import app.documentcheck.AuthViewModel;
import app.documentcheck.LoginViewModel;
import app.documentcheck.SettingsViewModel;
import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Consumer;

/**
 * One error handler for several requests; kind picks the branch and target must be the type that
 * branch casts to. Login failures reach observers as a "fail" response.
 */
public final class SignInErrorHandler implements Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public SignInErrorHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        switch (kind) {
            // getMessage may be null, and it then reaches showToast as null.
            case 9:
                ((AddressViewModel) target).listener.showToast(error.getMessage());
                return;
            case 10:
                ((CompletableEmitter) target).onError(error);
                return;
            // onNext has no thread rule, while setValue in the kind 13 and default branches must
            // run on the main thread.
            case 11:
                ((LoginViewModel) target).loginResult.onNext(failResponse(error));
                return;
            case 13:
                Log.e("SettingsViewModel", String.valueOf(error.getLocalizedMessage()));
                ((SettingsViewModel) target).result.setValue(Boolean.FALSE);
                return;
            default:
                ((AuthViewModel) target).loginResult.setValue(failResponse(error));
        }
    }

    /**
     * Builds the response that login observers handle like a server answer, with result "fail" and
     * the error's localized message, which may be null. String.valueOf keeps a null message from
     * reaching the log call.
     */
    public static SpotliteLoginResponse failResponse(Throwable error) {
        Log.e("SpotliteViewModel", String.valueOf(error.getLocalizedMessage()));
        SpotliteLoginResponse response = new SpotliteLoginResponse();
        response.setResult("fail");
        response.setErrorMessage(error.getLocalizedMessage());
        return response;
    }
}
