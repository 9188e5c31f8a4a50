/*
 * The dialog is always dismissed; only kind 0 does more, so every other kind, 1 included, just
 * closes it.
 */
package workflow;

import android.content.DialogInterface;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;

/**
 * The accepting button of a check screen question. Kind 0 answers the certificate question with
 * "true" and goes on to the face match step; kind 1 confirms the read details.
 */
public final class DialogPositiveListener implements DialogInterface.OnClickListener {
    public final ApplicantSecondWorkFlowFragment fragment;
    public final int kind;

    public DialogPositiveListener(ApplicantSecondWorkFlowFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 0) {
            // Stored before showFaceMatchDialog runs, as DialogNegativeListener stores "false".
            fragment.viewModel.setCertificateStatus("true");
            fragment.showFaceMatchDialog();
        }
    }
}
