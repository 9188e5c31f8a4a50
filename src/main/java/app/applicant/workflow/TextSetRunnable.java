/*
 * Sets a string resource on the status text of one of two passport workflow fragments, as a
 * Runnable so it can be posted to the UI thread.
 */
package app.applicant.workflow;

import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.PassportWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow2AFragment;

/** Sets a string resource on the status text of a passport workflow fragment. */
public final class TextSetRunnable implements Runnable {
    public final Object target; // PassportWorkFlowFragment or EPassportWorkFlow2AFragment
    public final int resId;
    public final int kind;

    public TextSetRunnable(Fragment target, int resId, int kind) {
        this.target = target;
        this.resId = resId;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 0 expects a PassportWorkFlowFragment and any other kind an
        // EPassportWorkFlow2AFragment; a mismatched target fails the cast with ClassCastException.
        switch (kind) {
            case 0 -> ((PassportWorkFlowFragment) target).statusTextView.setText(resId);
            default -> ((EPassportWorkFlow2AFragment) target).statusText.setText(resId);
        }
    }
}
