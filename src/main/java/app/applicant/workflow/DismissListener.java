/*
 * Dialog button handler that closes the dialog it is attached to; DISMISS_HOME and DISMISS_DEFAULT
 * are shared instances for modes 0 and 1, and every mode value dismisses the same way.
 */
package app.applicant.workflow;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener DISMISS_HOME = new DismissListener(0);
    public static final DismissListener DISMISS_DEFAULT = new DismissListener(1);

    public final int mode;

    public DismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
