/*
 * Runs one UI step for a camera callback: navigating the document snapper to its preview, or
 * flipping the passport screen's torch flag.
 */
package app.camera.callbacks;

import androidx.navigation.Navigation;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.PassportWorkFlowFragment;

import app.applicant.workflow.ImageCaptureCallback;

/**
 * A screen step posted to the UI thread once a camera call has answered; kind picks the step.
 */
public final class FragmentAction implements Runnable {
    public final Object target;
    public final int kind;

    public FragmentAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Only kind 10 navigates; its target's fragment must still be attached, since
            // requireActivity throws otherwise.
            case 10:
                // The photo is taken: the snapper shows it for review.
                Navigation.findNavController(((ImageCaptureCallback) target).fragment.requireActivity(), R.id.activity_document_snapper_container)
                        .navigate(R.id.action_go_to_preview);
                return;
            default:
                // The torch was switched, so the screen's torch state flips with it.
                PassportWorkFlowFragment fragment = (PassportWorkFlowFragment) target;
                // The flag is flipped, not read from the camera, so it matches the torch only if
                // this runs once per switch.
                fragment.torchEnabled = !fragment.torchEnabled;
        }
    }
}
