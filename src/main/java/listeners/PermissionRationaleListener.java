package listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * A tap on the screen's background closes the soft keyboard.
 */
public final class PermissionRationaleListener implements View.OnClickListener {
    public final Fragment fragment;
    public final View rootView;
    public final int kind;

    public PermissionRationaleListener(Fragment fragment, View rootView, int kind) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager manager = (InputMethodManager) fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }
}
