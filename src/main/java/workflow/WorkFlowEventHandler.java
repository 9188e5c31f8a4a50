/*
 * One class serves two roles, fixed by the kind passed at construction. As an RxJava Consumer it
 * logs a stream's error and hands it to the fragment. As a LiveData Observer it switches on kind,
 * either refreshing the list or reacting to a Boolean check result.
 */
package workflow;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import app.applicant.workflow.NavigateToNationalityAction;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Observer and error consumer for {@link ApplicantSecondWorkFlowFragment}: kind 0 rebuilds the
 * list from the document sections, 1 to 3 show a stream's error, 4 and 5 follow the required checks
 * (a missing nationality opens the nationality screen): 4 goes on to the face check, 5 (a document
 * with an MRZ whose face check is done) to the validation rules.
 */
public final class WorkFlowEventHandler implements Consumer, Observer {
    public final ApplicantSecondWorkFlowFragment fragment;
    public final int kind;

    public WorkFlowEventHandler(ApplicantSecondWorkFlowFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // The cast assumes this instance is only ever subscribed as an error consumer; any value
        // that is not a Throwable would throw ClassCastException here.
        Throwable throwable = (Throwable) value;
        // String.valueOf turns a null message into the text "null" for the log, but the fragment
        // still receives the raw message, which may be null.
        Log.e("ApplicantSecondWorkFlowFragment", String.valueOf(throwable.getMessage()));
        fragment.showErrorMessage(throwable.getMessage());
    }

    @Override
    public void onChanged(Object value) {
        // Only kinds 0 and 4 have their own branches; every other kind, 5 included, falls to the
        // default branch and must deliver a non-null Boolean.
        switch (kind) {
            case 0:
                ApplicantSecondWorkFlowFragment.updateWorkflowList(fragment, (List) value);
                return;
            case 4:
                // Unboxing a null Boolean would throw NullPointerException, so the observed
                // LiveData must never post null for these kinds.
                if ((Boolean) value) {
                    // The pending flag is cleared only on this path. The default branch leaves it
                    // as it is even when it goes on to the validation rules.
                    fragment.viewModel.requiredChecksPending = false;
                    fragment.observeFaceCheck();
                } else {
                    askNationality();
                }
                return;
            default:
                if ((Boolean) value) {
                    fragment.observeValidationRules();
                } else {
                    askNationality();
                }
        }
    }

    /** A missing nationality opens the nationality screen, whose confirm sets the checks' value to true. */
    private void askNationality() {
        NavHostFragment.findNavController(fragment).navigate(new NavigateToNationalityAction());
    }
}
