/*
 * Turns RxJava errors and LiveData changes into actions on ApplicantSecondWorkFlowFragment. accept
 * logs a Throwable and shows its message in the same way for every kind, while onChanged, chosen
 * by kind, either reacts to loaded addresses or switches between the pre-processing screen and
 * manual data entry. One instance can serve both roles, with kind picking the onChanged branch.
 */
package app.applicant.workflow;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ModifyDataFragment;

import io.reactivex.functions.Consumer;

/**
 * Error consumer and observer for {@link ApplicantSecondWorkFlowFragment}; {@code kind} selects
 * the branch that handles the value.
 */
public final class ApplicantEventHandler implements Consumer, Observer {
    public final ApplicantSecondWorkFlowFragment fragment;
    public final int kind;

    public ApplicantEventHandler(ApplicantSecondWorkFlowFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0 -> {
                Throwable throwable = (Throwable) value;
                // Log.e rejects a null message, so a missing one is logged as the text "null".
                Log.e("ApplicantSecondWorkFlowFragment", String.valueOf(throwable.getMessage()));
                fragment.showErrorMessage(throwable.getMessage());
            }
            default -> {
                Throwable throwable = (Throwable) value;
                Log.e("ApplicantSecondWorkFlowFragment", String.valueOf(throwable.getMessage()));
                fragment.showErrorMessage(throwable.getMessage());
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 2 -> {
                // The value is unboxed, so it must be a non-null Boolean; false does nothing.
                Boolean isAddressesLoaded = (Boolean) value;
                if (isAddressesLoaded) {
                    fragment.viewModel.addressesLoaded = false;
                    fragment.showFaceCheckWarning();
                    fragment.viewModel.applyValidationResults();
                }
            }
            default -> {
                Boolean manualDataEntry = (Boolean) value;
                // False opens ModifyDataFragment for manual editing with the document recognizer
                // under the key "recognizer"; it cannot be cancelled and reports back through the
                // fragment set as callbacks.
                if (!manualDataEntry) {
                    // INVISIBLE hides the pre-processing screen but keeps its space in the layout.
                    fragment.preProcessingScreen.setVisibility(View.INVISIBLE);
                    String recognizer = fragment.viewModel.getDocumentRecognizer();
                    ModifyDataFragment modifyDataFragment = new ModifyDataFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("recognizer", recognizer);
                    modifyDataFragment.setArguments(bundle);
                    modifyDataFragment.callbacks = fragment;
                    modifyDataFragment.setCancelable(false);
                    modifyDataFragment.show(fragment.requireActivity().getSupportFragmentManager(), "ModifyDataFragment");
                } else {
                    // True shows the pre-processing screen again and hands over to the workflow
                    // state observer.
                    fragment.preProcessingScreen.setVisibility(View.VISIBLE);
                    fragment.observeWorkflowState();
                }
            }
        }
    }
}
