/*
 * Button handler that dismisses the dialog and restarts the passport step's timeout timer, so the
 * wait begins again; kind is stored but never read.
 */
package app.applicant.workflow;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

/** Re-scan button of the chip-read timeout dialog: the wait for the chip starts again. */
public final class WorkFlowDialogClickListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public WorkFlowDialogClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast below requires an EPassportWorkFlow1BFragment; any other type throws after the
        // dialog is already gone.
        dialog.dismiss();
        ((EPassportWorkFlow1BFragment) fragment).timeoutTimer.start();
    }
}
