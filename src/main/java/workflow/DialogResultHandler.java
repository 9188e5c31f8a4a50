package workflow;

import android.os.Bundle;

import app.applicant.workflow.EditResultDialogFragment;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;

import app.form.FieldValue;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.functions.Consumer;

/**
 * Adapter stream consumer of {@link ApplicantSecondWorkFlowFragment}: while an earlier step is
 * incomplete it shows the incomplete-stage dialog; else kind 0 opens the edit dialog of the tapped
 * field; kind 1 (a share-code check request) goes no further here.
 */
public final class DialogResultHandler implements Consumer {
    public final ApplicantSecondWorkFlowFragment fragment;
    public final MaterialAlertDialogBuilder alertDialog;
    public final int kind;

    public DialogResultHandler(ApplicantSecondWorkFlowFragment fragment, MaterialAlertDialogBuilder alertDialog, int kind) {
        this.fragment = fragment;
        this.alertDialog = alertDialog;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (!fragment.allItemsComplete()) {
            alertDialog.show();
            return;
        }
        if (kind == 0) {
            ExtractedField key = (ExtractedField) value;
            int position = fragment.viewModel.currentIndex;
            FieldValue fieldValue = fragment.workflowItems.get(position).fieldsByKey.get(key);
            Bundle bundle = new Bundle();
            if (fieldValue != null) {
                bundle.putString("uiLabel", (String) fieldValue.getValues().get(DisplayField.UI_LABEL));
                bundle.putString("uiValue", (String) fieldValue.getValues().get(DisplayField.UI_VALUE));
            }
            bundle.putSerializable("keyId", key);
            bundle.putInt("position", position);
            EditResultDialogFragment dialog = new EditResultDialogFragment();
            dialog.setArguments(bundle);
            dialog.setCancelable(false);
            dialog.editResultListener = fragment;
            dialog.show(fragment.getParentFragmentManager(), "EditResultEntryDialog");
        }
    }
}
