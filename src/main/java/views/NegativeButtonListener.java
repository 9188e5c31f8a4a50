/*
 * Stateless and shared through INSTANCE; the which argument is ignored, so any button using it
 * only dismisses.
 */
package views;

import android.content.DialogInterface;

/**
 * Closes the dialog its negative button belongs to.
 */
public final class NegativeButtonListener implements DialogInterface.OnClickListener {
    public static final NegativeButtonListener INSTANCE = new NegativeButtonListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
