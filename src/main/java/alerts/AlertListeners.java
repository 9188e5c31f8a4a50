/*
 * Holds a shared button listener that only dismisses its dialog; the private constructor blocks
 * instances.
 */
package alerts;

import android.content.DialogInterface;

/**
 * Button listeners shared by alert dialogs.
 */
public final class AlertListeners {
    public static final DialogInterface.OnClickListener creditErrorListener = (dialog, which) -> dialog.dismiss();

    private AlertListeners() {
    }
}
