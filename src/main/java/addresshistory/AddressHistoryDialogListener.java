/*
 * Dialog button handler that hides the fragment's processing screen and then dismisses the dialog;
 * kind is stored but onClick never reads it.
 */
package addresshistory;

import android.content.DialogInterface;
import android.view.View;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;

/**
 * OK on the short address history dialog: closes it and uncovers the list so the applicant can add
 * the missing addresses.
 */
public final class AddressHistoryDialogListener implements DialogInterface.OnClickListener {
    public final ApplicantSecondWorkFlowFragment fragment;
    public final int kind;

    public AddressHistoryDialogListener(ApplicantSecondWorkFlowFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // INVISIBLE keeps the screen's layout space while it uncovers the list beneath it.
        fragment.preProcessingScreen.setVisibility(View.INVISIBLE);
        dialog.dismiss();
    }
}
