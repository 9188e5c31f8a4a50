/*
 * One listener class for two dialogs, picked by kind; every kind other than 0 behaves as kind 1.
 */
package workflow;

import android.content.DialogInterface;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;

/**
 * The declining button of a check screen question. Kind 0 answers the certificate question with
 * "false" and goes on to the face match step; kind 1 says the read details are wrong, so they are
 * opened for editing.
 */
public final class DialogNegativeListener implements DialogInterface.OnClickListener {
    public final ApplicantSecondWorkFlowFragment fragment;
    public final int kind;

    public DialogNegativeListener(ApplicantSecondWorkFlowFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before either branch, so the next dialog or the editing view opens with this
        // one closed.
        dialog.dismiss();
        if (kind == 0) {
            // The answer is stored on the view model before the face match dialog opens.
            fragment.viewModel.setCertificateStatus("false");
            fragment.showFaceMatchDialog();
        } else {
            fragment.showModifyData();
        }
    }
}
