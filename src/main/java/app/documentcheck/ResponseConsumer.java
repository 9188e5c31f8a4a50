/*
 * Delivers an authentication response to AuthViewModel, chosen by kind. Kind 0 stores a login
 * response in loginResult, and any other kind emits a password-change response on passwordResult.
 */
package app.documentcheck;

import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import com.cyneno.spotlite.models.retrofit.responses.ChangePasswordResponse;
import io.reactivex.functions.Consumer;

public final class ResponseConsumer implements Consumer {
    public final int kind;
    public final AuthViewModel viewModel;

    public ResponseConsumer(AuthViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            // setValue must run on the main thread, so this kind expects responses delivered
            // there.
            case 0:
                AuthViewModel viewModel = this.viewModel;
                SpotliteLoginResponse response = (SpotliteLoginResponse) obj;
                viewModel.loginResult.setValue(response);
                return;
            // Any kind other than 0 lands here, so the object must be a ChangePasswordResponse or
            // the cast throws.
            default:
                AuthViewModel authViewModel = this.viewModel;
                ChangePasswordResponse changePasswordResponse = (ChangePasswordResponse) obj;
                authViewModel.passwordResult.onNext(changePasswordResponse);
                return;
        }
    }
}
