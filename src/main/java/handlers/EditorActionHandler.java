/*
 * A stateless editor-action listener shared through INSTANCE; on the done action it hides the soft
 * keyboard from the view's window.
 */
package handlers;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Hides the keyboard when its done key is pressed in the password field.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public static final EditorActionHandler INSTANCE = new EditorActionHandler();

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            // Returning false leaves every other action to the view's default handling.
            return false;
        }
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Returning true marks the done action as consumed.
        return true;
    }
}
