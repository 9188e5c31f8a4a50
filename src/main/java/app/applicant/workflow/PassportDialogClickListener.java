/*
 * Handles three dialog buttons chosen by kind, each casting target to the fragment type its step
 * needs. Kind 0 hides the processing screen and dismisses the dialog, kind 1 dismisses and
 * finishes the passport step with true, and any other kind opens the system NFC settings.
 */
package app.applicant.workflow;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

/**
 * Dialog buttons: 0 closes the surname-mismatch dialog and the processing screen behind it, 1 skips
 * the ePassport chip read, 2 opens the NFC settings.
 */
public final class PassportDialogClickListener implements DialogInterface.OnClickListener {
    public final Fragment target;
    public final int kind;

    public PassportDialogClickListener(Fragment target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((ApplicantSecondWorkFlowFragment) target).preProcessingScreen.setVisibility(View.INVISIBLE);
                dialog.dismiss();
                return;
            case 1:
                // The dialog is dismissed before the fragment finishes its step.
                dialog.dismiss();
                ((EPassportWorkFlow1BFragment) target).finishWithResult(true);
                return;
            default:
                // Any kind other than 0 and 1 lands here, and this branch does not dismiss the
                // dialog itself.
                target.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        }
    }
}
