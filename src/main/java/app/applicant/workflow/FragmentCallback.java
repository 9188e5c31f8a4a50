/*
 * Callback bound to an ApplicantSecondWorkFlowFragment that works both as an Rx error consumer and
 * as a LiveData observer. As a consumer, kind decides how a Throwable is handled: kinds 0 and 1
 * log it and show its message, kind 2 also resets the verification flags on the SessionState and
 * FormState singletons, and any other kind only logs it. As an observer, it reacts to a true
 * Boolean by showing the loaded workflow.
 */
package app.applicant.workflow;

import android.view.View;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.cyneno.spotlite.singletons.FormState;
import com.cyneno.spotlite.singletons.SessionState;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class FragmentCallback implements Consumer, Observer {
    public final int kind;

    public final ApplicantSecondWorkFlowFragment fragment;

    public FragmentCallback(ApplicantSecondWorkFlowFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                ApplicantSecondWorkFlowFragment fragment = this.fragment;
                Objects.requireNonNull(fragment);
                Log.e("ApplicantSecondWorkFlowFragment", String.valueOf(((Throwable) obj).getMessage()));
                fragment.showErrorMessage(((Throwable) obj).getMessage());
                return;
            }
            case 1: {
                ApplicantSecondWorkFlowFragment fragment = this.fragment;
                Objects.requireNonNull(fragment);
                Log.e("ApplicantSecondWorkFlowFragment", String.valueOf(((Throwable) obj).getMessage()));
                fragment.showErrorMessage(((Throwable) obj).getMessage());
                return;
            }
            case 2: {
                ApplicantSecondWorkFlowFragment fragment = this.fragment;
                Objects.requireNonNull(fragment);
                Log.e("ApplicantSecondWorkFlowFragment", String.valueOf(((Throwable) obj).getMessage()));
                // Resetting dvlaCodeValid, dvlaChecking, rightToWorkValid and rightToWorkChecking
                // leaves both checks neither valid nor in progress after the failure.
                SessionState.getInstance().dvlaCodeValid = false;
                SessionState.getInstance().dvlaChecking = false;
                FormState.getInstance().rightToWorkValid = false;
                FormState.getInstance().rightToWorkChecking = false;
                fragment.showErrorMessage(((Throwable) obj).getMessage());
                return;
            }
            default: {
                ApplicantSecondWorkFlowFragment fragment = this.fragment;
                Objects.requireNonNull(fragment);
                // Other kinds log the localized message and show nothing to the user.
                Log.e("ApplicantSecondWorkFlowFragment", String.valueOf(((Throwable) obj).getLocalizedMessage()));
                return;
            }
        }
    }

    @Override
    public final void onChanged(Object obj) {
        ApplicantSecondWorkFlowFragment fragment = this.fragment;
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(fragment);
        // Only true updates the screen; false leaves it unchanged. A null value throws when it is
        // unboxed here.
        if (bool.booleanValue()) {
            fragment.adapter.submitList(fragment.workflowItems);
            fragment.preProcessingScreen.setVisibility(View.INVISIBLE);
            fragment.showModifyData();
        }
    }
}
