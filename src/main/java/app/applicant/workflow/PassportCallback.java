package app.applicant.workflow;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.PassportWorkFlowFragment;

import app.camera.callbacks.FragmentAction;
import callback.BooleanCallback;

/** Runs a fragment action on the UI thread of {@link PassportWorkFlowFragment} when the result is true. */
public final class PassportCallback implements BooleanCallback {
    public final PassportWorkFlowFragment fragment;

    public PassportCallback(PassportWorkFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean ands) {
        if (ands) {
            // The result may arrive off the main thread, so the UI action is posted to it; a false
            // result does nothing.
            fragment.requireActivity().runOnUiThread(new FragmentAction(fragment, 11));
        }
    }
}
