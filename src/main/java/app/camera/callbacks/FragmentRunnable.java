/*
 * Posts the torch-state flip for a DLWorkFlowFragment or an EPassportWorkFlow2AFragment.
 */
package app.camera.callbacks;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.DLWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow2AFragment;

/**
 * Flips a scanning screen's torch state on the UI thread once the torch has switched; kind picks
 * the screen.
 */
public final class FragmentRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public FragmentRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 7 casts to DLWorkFlowFragment; every other kind is taken as
        // EPassportWorkFlow2AFragment, so a wrong target throws ClassCastException.
        switch (kind) {
            case 7: {
                DLWorkFlowFragment fragment = (DLWorkFlowFragment) target;
                // Flipping instead of setting means each torch switch must post exactly one run,
                // or the flag drifts from the torch.
                fragment.torchEnabled = !fragment.torchEnabled;
                return;
            }
            default: {
                EPassportWorkFlow2AFragment fragment = (EPassportWorkFlow2AFragment) target;
                fragment.torchEnabled = !fragment.torchEnabled;
            }
        }
    }
}
