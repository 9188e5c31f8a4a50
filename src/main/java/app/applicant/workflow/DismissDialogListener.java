/*
 * Closes a dialog when one of its buttons is pressed; every action code, including any above 3,
 * takes the same dismiss path.
 */
package app.applicant.workflow;

import android.content.DialogInterface;

/** Dialog button listener that only dismisses the dialog; the action code tells its uses apart. */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int actionCode;

    public DismissDialogListener(int code) { actionCode = code; }

    /**
     * Shared instances, one per use, so callers need not build their own; the code only tells the
     * uses apart.
     */
    public static final DismissDialogListener DEFAULT = new DismissDialogListener(0);
    public static final DismissDialogListener NATIONALITY_SELECTOR = new DismissDialogListener(1);
    public static final DismissDialogListener PLAIN = new DismissDialogListener(2);
    public static final DismissDialogListener SERVICE_PACK = new DismissDialogListener(3);

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (actionCode) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
