/*
 * Boolean result callback tied to a workflow fragment. Kind 0 treats the fragment as a
 * DLWorkFlowFragment, and any other kind treats it as an EPassportWorkFlow2AFragment. On success
 * it posts a FragmentRunnable to the fragment's activity on the UI thread; on failure it does
 * nothing.
 */
package app.applicant.workflow;

import androidx.fragment.app.Fragment;

import app.camera.callbacks.FragmentRunnable;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.DLWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow2AFragment;

import callback.BooleanCallback;

import java.util.Objects;

public final class WorkFlowRefreshListener implements BooleanCallback {
    public final int kind;

    public final Object fragment;

    public WorkFlowRefreshListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success) {
        switch (this.kind) {
            case 0:
                DLWorkFlowFragment dlWorkFlowFragment = (DLWorkFlowFragment) this.fragment;
                Objects.requireNonNull(dlWorkFlowFragment);
                if (success) {
                    // runOnUiThread makes the follow-up run on the UI thread, whatever thread
                    // delivers the result. requireActivity throws IllegalStateException if the
                    // fragment is not attached.
                    dlWorkFlowFragment.requireActivity().runOnUiThread(new FragmentRunnable(dlWorkFlowFragment, 7));
                    return;
                }
                return;
            default:
                EPassportWorkFlow2AFragment ePassportWorkFlow2AFragment = (EPassportWorkFlow2AFragment) this.fragment;
                Objects.requireNonNull(ePassportWorkFlow2AFragment);
                if (success) {
                    // Same path for the passport fragment, using FragmentRunnable kind 8.
                    ePassportWorkFlow2AFragment.requireActivity().runOnUiThread(new FragmentRunnable(ePassportWorkFlow2AFragment, 8));
                    return;
                }
                return;
        }
    }
}
