/*
 * One click-listener class whose owner and arg mean different things by kind. For kind 0 they are
 * an Activity and the permission names; for every other kind they are a LoginFragment and a view.
 */
package listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;

import com.cyneno.spotlite.viewlayers.fragments.login.LoginFragment;

/**
 * Kind 0 asks the activity again for the camera permissions after the rationale; kind 1 hides the
 * keyboard when the login screen's background is tapped.
 */
public final class PermissionRationaleListener implements View.OnClickListener {
    public final Object owner;
    public final Object arg;
    public final int kind;

    public PermissionRationaleListener(Object owner, Object arg, int kind) {
        this.owner = owner;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Request code 2 comes back in the activity's onRequestPermissionsResult, which
                // must check for it.
                ActivityCompat.requestPermissions((Activity) owner, (String[]) arg, 2);
                break;
            default:
                LoginFragment fragment = (LoginFragment) owner;
                InputMethodManager inputManager = (InputMethodManager) fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The view's window token tells which window's soft keyboard to hide.
                inputManager.hideSoftInputFromWindow(((View) arg).getWindowToken(), 0);
                break;
        }
    }
}
