/*
 * Stateless dismiss-only button listener; the one shared INSTANCE serves every dialog that needs
 * it.
 */
package app.applicant.workflow;

import android.content.DialogInterface;

/** OK button that only closes its dialog. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public static final DialogClickListener INSTANCE = new DialogClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
