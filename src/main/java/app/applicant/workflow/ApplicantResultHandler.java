/*
 * Routes RxJava values and a LiveData flag for ApplicantSecondWorkFlowFragment: accept either
 * advances the list or opens name selection, and onChanged, for any kind, starts the face check
 * when the flag is true.
 */
package app.applicant.workflow;

import androidx.lifecycle.Observer;

import com.cyneno.spotlite.models.retrofit.application.Application;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;

import io.reactivex.functions.Consumer;

/**
 * Consumer and observer for {@link ApplicantSecondWorkFlowFragment}: kind 0 moves the list to
 * the next position, other kinds show the multiple names dialog or submit the workflow.
 */
public final class ApplicantResultHandler implements Consumer, Observer {
    public final ApplicantSecondWorkFlowFragment fragment;
    public final int kind;

    public ApplicantResultHandler(ApplicantSecondWorkFlowFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0 -> {
                Integer integer = (Integer) value;
                // Scrolls only when a next position exists: with 5 items, position 3 scrolls to 4,
                // while position 4 stays since 5 is not below 5.
                if (integer + 1 < fragment.workflowItems.size()) {
                    fragment.recyclerView.smoothScrollToPosition(integer + 1);
                }
            }
            default -> {
                Integer errorType = (Integer) value;
                // With several names the applicant picks one first and the fragment subscribes to
                // that dialog; otherwise the workflow is submitted at once.
                if (Application.newInstance().isMultipleNamesProvide()) {
                    MultipleNamesSelectorFragment nameFragment = new MultipleNamesSelectorFragment();
                    nameFragment.setCancelable(true);
                    nameFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                            "MultipleNameDialog");
                    fragment.subscribeNameDialog(nameFragment);
                } else {
                    fragment.submitWorkflow();
                }
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        Boolean isFaceCheckNeeded = (Boolean) value;
        if (isFaceCheckNeeded) {
            fragment.viewModel.requiredChecksPending = false;
            fragment.observeFaceCheck();
        }
    }
}
