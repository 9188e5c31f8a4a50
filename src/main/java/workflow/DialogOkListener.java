/*
 * Moves the fragment's warning chain on: face match to surname, then surname to address history;
 * any kind but 0 acts as kind 1.
 */
package workflow;

import android.content.DialogInterface;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;

/**
 * OK on a warning of the post-check chain: the chain goes on with its next step. Kind 0 follows
 * the face match warning, kind 1 the surname warning.
 */
public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final ApplicantSecondWorkFlowFragment fragment;
    public final int kind;

    public DialogOkListener(ApplicantSecondWorkFlowFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closed first so the next warning or check does not open beneath it.
        dialog.dismiss();
        if (kind == 0) {
            fragment.showSurnameDialog();
        } else {
            fragment.checkAddressHistory();
        }
    }
}
