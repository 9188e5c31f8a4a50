/*
 * Reacts to each value from the workflow adapter's stream. A guard first shows the given
 * incomplete-stage dialog and stops if any earlier stage is incomplete. Otherwise, kind 0 treats
 * the value as an ExtractedField, builds arguments from the current stage's field and opens the
 * matching edit dialog. Kind 1, and every other kind, treats the value as a
 * ValidationCallbackObject and starts a share-code check.
 */
package workflow;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.applicant.workflow.AddressesDialogFragment;
import app.applicant.workflow.EditEmailDialogFragment;
import app.applicant.workflow.EditPhoneDialogFragment;
import app.applicant.workflow.EditResultDialogFragment;
import app.applicant.workflow.UserFieldsFragment;
import app.form.DocumentFormFiller;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;

import app.form.FieldValue;
import com.cyneno.spotlite.models.retrofit.apivalidation.ValidationCallbackObject;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.functions.Consumer;

/**
 * Adapter stream consumer of {@link ApplicantSecondWorkFlowFragment}: while an earlier step is
 * incomplete it shows the incomplete-stage dialog; else kind 0 opens the edit dialog of the tapped
 * field (e-mail, phone, the address history, the user fields or any other value); kind 1 sends a
 * share-code card's check.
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
            // The builder's show creates and shows a new dialog on each call.
            alertDialog.show();
            return;
        }
        if (kind == 0) {
            // Throws ClassCastException if a kind 0 handler receives anything but an
            // ExtractedField.
            ExtractedField key = (ExtractedField) value;
            // The stage comes from the view model's current index; the value only names the field.
            int position = fragment.viewModel.currentIndex;
            FieldValue fieldValue = fragment.workflowItems.get(position).fieldsByKey.get(key);
            Bundle bundle = new Bundle();
            // A key missing from the stage gives null, and the dialog then gets only keyId and
            // position.
            if (fieldValue != null) {
                bundle.putString("uiLabel", (String) fieldValue.getValues().get(DisplayField.UI_LABEL));
                bundle.putString("uiValue", (String) fieldValue.getValues().get(DisplayField.UI_VALUE));
            }
            bundle.putSerializable("keyId", key);
            bundle.putInt("position", position);
            // E-mail and phone rows have their own dialogs; the tags are the ones onCreateView
            // looks up to reattach them.
            DialogFragment dialog;
            String tag;
            if (key == ExtractedField.EMAIL1 || key == ExtractedField.EMAIL2) {
                EditEmailDialogFragment email = new EditEmailDialogFragment();
                // Listeners are set as fields, not in the bundle, so the fragment is the callback
                // for whichever dialog opens.
                email.listener = fragment;
                dialog = email;
                tag = "EmailEntryDialog";
            } else if (key == ExtractedField.PHONE1 || key == ExtractedField.PHONE2) {
                EditPhoneDialogFragment phone = new EditPhoneDialogFragment();
                phone.phoneRepository = fragment;
                dialog = phone;
                tag = "PhoneEntryDialog";
            } else if (key == ExtractedField.ADDRESS_LINE_1) {
                // An address row opens the address history, where addresses are added and removed.
                dialog = new AddressesDialogFragment();
                tag = "AddressesDialog";
            } else if (key == ExtractedField.USER_FIELD_PROMPT) {
                // A user-field row opens the form of the stage's fields rule, named and coded as
                // the stage is.
                DocumentFormFiller stage = fragment.workflowItems.get(position);
                // PROFILE_NAME must be present in the stage's fields, or this line throws
                // NullPointerException.
                bundle.putString("param1", (String) stage.fieldsByKey.get(ExtractedField.PROFILE_NAME).getValues().get(DisplayField.UI_VALUE));
                bundle.putString("param2", stage.internalCode);
                // Passes whether the fragment is editable, so the form opens in the same mode.
                bundle.putBoolean("param3", fragment.editable);
                bundle.putString("param4", stage.fieldsRule);
                UserFieldsFragment userFields = new UserFieldsFragment();
                userFields.userFieldsListener = fragment;
                dialog = userFields;
                tag = "UserFieldsDialog";
            } else {
                EditResultDialogFragment result = new EditResultDialogFragment();
                result.editResultListener = fragment;
                dialog = result;
                tag = "EditResultEntryDialog";
            }
            dialog.setArguments(bundle);
            // Not cancelable, so back presses and outside taps do not close it; only its own
            // controls can.
            dialog.setCancelable(false);
            dialog.show(fragment.requireActivity().getSupportFragmentManager(), tag);
        } else {
            // The card that asked is refreshed when the answer comes back.
            ValidationCallbackObject request = (ValidationCallbackObject) value;
            // Stored before validateShareCode runs and the row is rebound.
            fragment.viewModel.selectedCount = request.getPosition();
            fragment.viewModel.validateShareCode(request.getType());
            fragment.adapter.notifyItemChanged(request.getPosition());
        }
    }
}
