/*
 * Holds the workflow fragment; on click it dismisses the dialog first, then calls showModifyData,
 * so the editing view opens after the warning has closed.
 */
package workflow;

import android.content.DialogInterface;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;

/**
 * Declines an issue date or NI number warning: the read details are opened for editing.
 */
public final class CheckDialogNegativeListener implements DialogInterface.OnClickListener {
    public final ApplicantSecondWorkFlowFragment fragment;

    public CheckDialogNegativeListener(ApplicantSecondWorkFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.showModifyData();
    }
}
