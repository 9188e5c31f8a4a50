package app.applicant.workflow;

import android.content.DialogInterface;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;

/**
 * Dialog button listener for {@link ApplicantSecondWorkFlowFragment}; {@code kind} 0 applies the
 * stored values and shows the face match dialog, any other kind shows the image rules dialog.
 * Both dismiss the dialog afterwards.
 */
public final class ApplicantDialogClickListener implements DialogInterface.OnClickListener {
    public final ApplicantSecondWorkFlowFragment fragment;
    public final int kind;

    public ApplicantDialogClickListener(ApplicantSecondWorkFlowFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // Order matters: expiry, active items and certificate status are written to the view
            // model before the face match dialog reads it.
            case 0 -> {
                fragment.viewModel.setCertificateName(fragment.viewModel.documentExpiry);
                fragment.selectActiveItems(fragment.viewModel.maxLatitudes);
                fragment.viewModel.setCertificateStatus(fragment.viewModel.documentNumber);
                fragment.showFaceMatchDialog();
                dialog.dismiss();
            }
            default -> {
                // Any kind other than 0 goes here, not only 1.
                fragment.showUserFieldsDialog(fragment.viewModel.extraFieldPairs);
                dialog.dismiss();
            }
        }
    }
}
