/*
 * Receives the result of removing an account from the multiple-account client; the fragment passed
 * in is not kept, and both callbacks return without doing anything.
 */
package app.login;

import com.cyneno.spotlite.viewlayers.activities.login.B2CLoginFragment;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

public class RemoveAccountListener implements IMultipleAccountPublicClientApplication.RemoveAccountCallback {

    public RemoveAccountListener(B2CLoginFragment fragment) {

    }

    @Override
    public void onRemoved() {

    }

    @Override
    public void onError(MsalException exception) {

    }
}
