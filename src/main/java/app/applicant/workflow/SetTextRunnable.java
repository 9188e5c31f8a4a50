/*
 * Runnable that holds a fragment and an int and, when run, passes that int to setText on the
 * fragment's statusText.
 */
package app.applicant.workflow;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.DLWorkFlowFragment;

public final class SetTextRunnable implements Runnable{
    public final DLWorkFlowFragment fragment;
    public final int value;

    public SetTextRunnable(DLWorkFlowFragment fragment, int value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void run() {
        // The value goes to setText unchanged; no lookup or formatting happens here.
        fragment.statusText.setText(value);
    }
}
