/*
 * Dialog button handler with three shared instances for modes 0, 1 and 2, each of which closes the
 * dialog on click; any mode other than 0 or 1 takes the last branch.
 */
package app.applicant.workflow;

import android.content.DialogInterface;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ModifyDataFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1AFragment;

public final class ModeDismissListener implements DialogInterface.OnClickListener {

    public static final ModeDismissListener DISMISS_HOME = new ModeDismissListener(0);
    public static final ModeDismissListener DISMISS_MODIFY = new ModeDismissListener(1);
    public static final ModeDismissListener DISMISS_EPASSPORT = new ModeDismissListener(2);

    /**
     * Picks the switch branch; every branch ends by dismissing the dialog.
     */
    public final int mode;

    public ModeDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                int passportCode;
                int code = AddressesDialogFragment.DEFAULT_CODE;
                dialog.dismiss();
                break;
            case 1:
                code = ModifyDataFragment.DEFAULT_INDEX;
                dialog.dismiss();
                break;
            default:
                passportCode = EPassportWorkFlow1AFragment.DEFAULT_VALUE;
                dialog.dismiss();
                break;
        }
    }
}
