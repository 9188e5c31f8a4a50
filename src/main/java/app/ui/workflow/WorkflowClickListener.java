/*
 * Dispatches a view click to one of sixteen screen actions, picked by the kind given at
 * construction, and casts target to the type that branch needs. Most branches are short: emitting
 * a list position, flipping a document card, opening the web page or the privacy policy, closing
 * dialogs, starting passport capture or the camera, and closing work-queue capture. The large
 * branch for kind 6 validates edited document fields and writes them back through the
 * document-check view model. Then, depending on the recognizer name and the normalised document
 * type, it starts checks, warns of a name mismatch, or marks the current document accepted or
 * unrecognised in the shared section list before redrawing the workflow screen.
 */
package app.ui.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.BlinkOverlayActivity;
import com.cyneno.spotlite.viewlayers.activities.login.B2CLoginFragment;
import com.cyneno.spotlite.viewlayers.activities.workqueue.WorkQueueActivity;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ModifyDataFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1AFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicationfirstworkflow.UserAcceptanceFragment;
import com.cyneno.spotlite.viewlayers.fragments.workqueue.MultiCaptureFragment;
import com.cyneno.spotlite.viewlayers.fragments.workqueue.SelfiePreviewFragment;
import com.cyneno.spotlite.viewlayers.fragments.workqueue.WorkQueueCamera;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import app.applicant.workflow.AddressSuggestionsFragment;
import app.applicant.workflow.DocumentValidationCallback;
import app.applicant.workflow.EditEmailDialogFragment;
import app.applicant.workflow.EditPhoneDialogFragment;
import app.applicant.workflow.ModeDismissListener;
import app.applicant.workflow.PassportDialogClickListener;
import callbacks.FieldCallbacks;
import app.documentcheck.DocumentCheckViewModel;
import app.form.DocumentFormFiller;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ScanType;
import app.scan.keys.VerificationStatus;
import app.workqueue.ui.ImageCaptureCallback;
import app.workqueue.ui.SingleCaptureFragment;
import app.workqueue.ui.WorkQueueCompleteFragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class WorkflowClickListener implements View.OnClickListener {
    /**
     * Values 0 to 15 each have a branch; negative values, like those above 15, reach the default
     * and nothing happens.
     */
    public final int kind;
    /**
     * Receives the chosen action; its runtime type must match the cast in the branch for kind.
     */
    public final Object target;

    public WorkflowClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Kinds above 15 fall to the default branch, which does nothing.
        switch (kind) {
            case 0: {
                ShareCodeViewHolder holder = (ShareCodeViewHolder) target;
                // Emits the tapped row's adapter position through the holder's currentIndex.
                holder.currentIndex.onNext(holder.getAdapterPosition());
                return;
            }
            case 1: {
                UserDocumentViewHolder holder = (UserDocumentViewHolder) target;
                // Both faces need a bitmap; if either is missing the click is ignored and no
                // animation starts.
                if (holder.frontBitmap != null && holder.backBitmap != null) {
                    if (!holder.showingFront) {
                        // The back image is made visible only when turning to the back face; the
                        // front face has no matching step.
                        holder.cardBackImage.setVisibility(View.VISIBLE);
                        holder.outAnimation.setTarget(holder.cardFrontLayout);
                        holder.inAnimation.setTarget(holder.cardBackLayout);
                    } else {
                        holder.outAnimation.setTarget(holder.cardBackLayout);
                        holder.inAnimation.setTarget(holder.cardFrontLayout);
                    }
                    holder.outAnimation.start();
                    holder.inAnimation.start();
                    return;
                }
                return;
            }
            case 2: {
                DeclarationBindingHolder holder = (DeclarationBindingHolder) target;
                // Emits the row's adapter position through firstCardState.
                holder.firstCardState.onNext(holder.getAdapterPosition());
                return;
            }
            case 3: {
                B2CLoginFragment holder = (B2CLoginFragment) target;
                // If getString returns null, navigation stops with IllegalArgumentException.
                // Otherwise the map always holds "weburl", so the bundle passed to the web
                // provider destination always carries it.
                Pattern emailPattern = B2CLoginFragment.STAFF_EMAIL_PATTERN;
                HashMap hashMap = new HashMap();
                String string = holder.getString(R.string.html_cdd_management_services);
                if (string == null) {
                    throw new IllegalArgumentException("Argument \"weburl\" is marked as non-null but was passed a null value.");
                }
                hashMap.put("weburl", string);
                NavController c = NavHostFragment.findNavController(holder);
                Bundle bundle = new Bundle();
                if (hashMap.containsKey("weburl")) {
                    bundle.putString("weburl", (String) hashMap.get("weburl"));
                }
                c.navigate(R.id.b2c_navigate_to_web_provider, bundle, null);
                return;
            }
            case 4: {
                AddressSuggestionsFragment holder = (AddressSuggestionsFragment) target;
                // The listener is told of the close before the dialog is dismissed.
                holder.listener.onDialogClosed();
                holder.dismiss();
                return;
            }
            case 5: {
                EditEmailDialogFragment holder = (EditEmailDialogFragment) target;
                // Closes without saving; unlike the save action in ActionClickListener3 kind 6,
                // nothing is written to the view model.
                holder.dismiss();
                return;
            }
            case 6: {
                ModifyDataFragment holder = (ModifyDataFragment) target;
                // Every rule below reads the field's UI_VALUE entry.
                DisplayField displayField = DisplayField.UI_VALUE;
                boolean isValid = true;
                // Fields are checked in list order and the loop stops at the first failure. Fields
                // with no KEY_REFERENCE entry are skipped.
                for (int index = 0; index < holder.fieldList.size(); index++) {
                    ExtractedField keyReference = (ExtractedField) holder.fieldList.get(index).getValues().get(DisplayField.KEY_REFERENCE);
                    if (keyReference == null) {
                        continue;
                    }
                    int ordinal = keyReference.ordinal();
                    // The key's enum ordinal picks the rule: 54 gets the postcode pattern, the six
                    // ordinals below must not be empty, and every other key passes.
                    if (ordinal == 54) {
                        // The value is trimmed and upper-cased first, so "sw1a 1aa " becomes "SW1A
                        // 1AA". That matches: SW for the letters, 1 for the digit-or-R, A for the
                        // optional character, one space, 1, then AA from the allowed final
                        // letters. "SW1A1AA", with no space, does not match.
                        String postcode = ((String) holder.fieldList.get(index).getValues().get(displayField)).trim().toUpperCase();
                        // UK postcode format
                        if (!Pattern.compile("^[A-Z]{1,2}[0-9R][0-9A-Z]? [0-9][ABD-HJLNP-UW-Z]{2}$").matcher(postcode).matches()) {
                            isValid = false;
                            break;
                        }
                    } else if (ordinal == 0 || ordinal == 2 || ordinal == 31 || ordinal == 36 || ordinal == 49 || ordinal == 50) {
                        // these fields must not be left empty
                        String value = (String) holder.fieldList.get(index).getValues().get(displayField);
                        // A null value passes this test; only an empty string marks the form
                        // invalid.
                        if (value != null && value.isEmpty()) {
                            isValid = false;
                            break;
                        }
                    }
                }
                if (isValid) {
                    // The section is updated from originalFieldsByKey. Then callbacks is taken to
                    // be the ApplicantSecondWorkFlowFragment, whose adapter row at the current
                    // index is redrawn.
                    holder.viewModel.updateSection(holder.originalFieldsByKey);
                    FieldCallbacks fieldCallbacks = holder.callbacks;
                    String recognizerName = holder.recognizerName;
                    ApplicantSecondWorkFlowFragment fragment = (ApplicantSecondWorkFlowFragment) fieldCallbacks;
                    fragment.adapter.notifyItemChanged(fragment.viewModel.currentIndex);
                    DocumentCheckViewModel documentCheckViewModel = fragment.viewModel;
                    // recognizerLive is created on first use, so the recognizer name can always be
                    // set on it.
                    if (documentCheckViewModel.recognizerLive == null) {
                        documentCheckViewModel.recognizerLive = new androidx.lifecycle.MutableLiveData<>();
                    }
                    documentCheckViewModel.recognizerLive.setValue(recognizerName);
                    // The pre-processing screen is shown before branching; the RTW and NINumber
                    // paths hide it again at their end.
                    fragment.preProcessingScreen.setVisibility(View.VISIBLE);
                    // Any recognizer other than "A4" marks optional checks as pending and starts
                    // document checks. "A4" goes on to the name check and, if the names agree, to
                    // the per-type handling below.
                    if (!recognizerName.equals("A4")) {
                        fragment.viewModel.optionalChecksPending = true;
                        fragment.startDocumentChecks();
                    } else if (fragment.viewModel.checkNameMismatch()) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), R.style.AlertDialogTheme);
                        String title = fragment.getResources().getString(R.string.surname_check_dialog_title);
                        builder.setTitle(title);
                        String message = fragment.getResources().getString(R.string.surname_mismatch_dialog_message);
                        builder.setMessage(message);
                        // A non-cancelable dialog can only be closed with the OK button.
                        builder.setCancelable(false);
                        // OK is set as the negative button, wired to a PassportDialogClickListener
                        // of kind 0 on the workflow fragment.
                        builder.setNegativeButton(fragment.getResources().getString(R.string.SROk), new PassportDialogClickListener(fragment, 0));
                        builder.create();
                        builder.show();
                    } else {
                        // The section key is normalised before matching. Only RTW, POA and
                        // NINumber get handling; any other type leaves the document as it is.
                        String docType = ServiceInstance.getInstance().normaliseDocType(fragment.viewModel.getSectionKey());
                        switch (docType) {
                            case "RTW": {
                                DocumentStatusViewHolder.DocumentStage acceptedStatus = DocumentStatusViewHolder.DocumentStage.ACCEPTED;
                                DocumentStatusViewHolder.DocumentStage validatedStatus = DocumentStatusViewHolder.DocumentStage.VALIDATED;
                                ExtractedField imageRules = ExtractedField.IMAGE_RULES;
                                ExtractedField statusField = ExtractedField.STATUS;
                                DocumentCheckViewModel model = fragment.viewModel;
                                // Expiry and face-match results are set to N/A and the validation
                                // check to PASSED before the NI number test, so these hold
                                // whatever the outcome.
                                model.setValidationStatus(ExtractedField.EXPIRY_CHECK, VerificationStatus.NA);
                                List<DocumentFormFiller> details = model.documentSectionsLive.getValue();
                                Objects.requireNonNull(details);
                                details.get(model.currentIndex).document.setExpiryResult("N/A");
                                details = model.documentSectionsLive.getValue();
                                Objects.requireNonNull(details);
                                details.get(model.currentIndex).document.setFaceMatchResult("N/A");
                                String documentType = model.getValueAt(model.currentIndex, ExtractedField.DOCUMENT_TYPE);
                                ExtractedField validationCheck = ExtractedField.VALIDATION_CHECK;
                                VerificationStatus passed = VerificationStatus.PASSED;
                                model.setValidationStatus(validationCheck, passed);
                                boolean isAccepted = true;
                                // Only a NINumber section key with an empty NI number counts as
                                // unrecognised: the label becomes the type plus the unrecognised
                                // text, both stages get WARNING, and check dialog 4 is shown.
                                // Every other case is labelled, for example, "Passport - ACCEPTED"
                                // for a DOCUMENT_TYPE of "Passport", with VALID stages.
                                if (model.getSectionKey().equals("NINumber")) {
                                    String niNumber = model.getValueAt(model.currentIndex, ExtractedField.NI_NUMBER);
                                    String status;
                                    if (niNumber.isEmpty()) {
                                        status = documentType + " - " + model.context.getString(R.string.re_use_doc_status_label_unrecognised);
                                        model.setStatusLabel(model.currentIndex, imageRules, status);
                                        model.setValidationStatus(statusField, VerificationStatus.UNRECOGNISED_DOCUMENT);
                                        model.updateDocumentStatus(model.currentIndex, validatedStatus, DocumentStatusViewHolder.ValidationState.WARNING, model.staffDriven);
                                        model.updateDocumentStatus(model.currentIndex, acceptedStatus, DocumentStatusViewHolder.ValidationState.WARNING, model.staffDriven);
                                        details = model.documentSectionsLive.getValue();
                                        Objects.requireNonNull(details);
                                        details.get(model.currentIndex).document.setStatus(model.context.getString(R.string.unrecognised_status));
                                        isAccepted = false;
                                        ((ApplicantSecondWorkFlowFragment) model.checkResultCallback).showCheckDialog(4);
                                    } else {
                                        status = documentType + " - ACCEPTED";
                                        model.setStatusLabel(model.currentIndex, imageRules, status);
                                        model.setValidationStatus(statusField, passed);
                                        model.updateDocumentStatus(model.currentIndex, validatedStatus, DocumentStatusViewHolder.ValidationState.VALID, model.staffDriven);
                                        model.updateDocumentStatus(model.currentIndex, acceptedStatus, DocumentStatusViewHolder.ValidationState.VALID, model.staffDriven);
                                        details = model.documentSectionsLive.getValue();
                                        Objects.requireNonNull(details);
                                        details.get(model.currentIndex).document.setStatus(model.context.getString(R.string.accepted_status));
                                    }
                                } else {
                                    String status = documentType + " - ACCEPTED";
                                    model.setStatusLabel(model.currentIndex, imageRules, status);
                                    model.setValidationStatus(statusField, passed);
                                    model.updateDocumentStatus(model.currentIndex, validatedStatus, DocumentStatusViewHolder.ValidationState.VALID, model.staffDriven);
                                    model.updateDocumentStatus(model.currentIndex, acceptedStatus, DocumentStatusViewHolder.ValidationState.VALID, model.staffDriven);
                                    details = model.documentSectionsLive.getValue();
                                    Objects.requireNonNull(details);
                                    details.get(model.currentIndex).document.setStatus(model.context.getString(R.string.accepted_status));
                                }
                                // The name check runs after the status is set and can overwrite
                                // STATUS with FAILED. submitted depends only on this check, so an
                                // unrecognised NI number with matching names is still marked
                                // submitted.
                                if (model.checkNameMismatch()) {
                                    model.setValidationStatus(statusField, VerificationStatus.FAILED);
                                    model.documentSectionsLive.getValue().get(model.currentIndex).submitted = false;
                                } else {
                                    model.documentSectionsLive.getValue().get(model.currentIndex).submitted = true;
                                }
                                details = model.documentSectionsLive.getValue();
                                Objects.requireNonNull(details);
                                // valid and checked are 1 when accepted and 0 when the NI number
                                // was unrecognised; a name mismatch does not change them.
                                details.get(model.currentIndex).document.setValid(isAccepted ? 1 : 0);
                                details = model.documentSectionsLive.getValue();
                                Objects.requireNonNull(details);
                                details.get(model.currentIndex).document.setChecked(isAccepted ? 1 : 0);

                                // fragmentView is cast back to the workflow fragment to redraw the
                                // current row, refresh the capture status and hide the
                                // pre-processing screen shown earlier.
                                ApplicantSecondWorkFlowFragment workflowFragment = (ApplicantSecondWorkFlowFragment) model.fragmentView;
                                workflowFragment.adapter.notifyItemChanged(workflowFragment.viewModel.currentIndex);
                                workflowFragment.updateCaptureStatus();
                                workflowFragment.preProcessingScreen.setVisibility(View.INVISIBLE);
                                break;
                            }
                            case "POA":
                                DocumentCheckViewModel addressModel = fragment.viewModel;
                                // For POA, the address flag is set and a
                                // DocumentValidationCallback observes the loading LiveData for the
                                // fragment's view lifecycle, so the rest of the work runs as
                                // loading values arrive.
                                addressModel.addressesLoaded = true;
                                addressModel.getLoadingLive().observe(fragment.getViewLifecycleOwner(), new DocumentValidationCallback(fragment));
                                break;
                            case "NINumber": {
                                // Runs the same status steps as the RTW branch, on the current
                                // document index.
                                DocumentStatusViewHolder.DocumentStage acceptedStatus = DocumentStatusViewHolder.DocumentStage.ACCEPTED;
                                DocumentStatusViewHolder.DocumentStage validatedStatus = DocumentStatusViewHolder.DocumentStage.VALIDATED;
                                ExtractedField imageRules = ExtractedField.IMAGE_RULES;
                                ExtractedField statusField = ExtractedField.STATUS;
                                DocumentCheckViewModel model = fragment.viewModel;
                                model.setValidationStatus(ExtractedField.EXPIRY_CHECK, VerificationStatus.NA);
                                List<DocumentFormFiller> details = model.documentSectionsLive.getValue();
                                Objects.requireNonNull(details);
                                details.get(model.currentIndex).document.setExpiryResult("N/A");
                                details = model.documentSectionsLive.getValue();
                                Objects.requireNonNull(details);
                                details.get(model.currentIndex).document.setFaceMatchResult("N/A");
                                String documentType = model.getValueAt(model.currentIndex, ExtractedField.DOCUMENT_TYPE);
                                ExtractedField validationCheck = ExtractedField.VALIDATION_CHECK;
                                VerificationStatus passed = VerificationStatus.PASSED;
                                model.setValidationStatus(validationCheck, passed);
                                boolean isAccepted = true;
                                if (model.getSectionKey().equals("NINumber")) {
                                    String niNumber = model.getValueAt(model.currentIndex, ExtractedField.NI_NUMBER);
                                    String status;
                                    if (niNumber.isEmpty()) {
                                        status = documentType + " - " + model.context.getString(R.string.re_use_doc_status_label_unrecognised);
                                        model.setStatusLabel(model.currentIndex, imageRules, status);
                                        model.setValidationStatus(statusField, VerificationStatus.UNRECOGNISED_DOCUMENT);
                                        model.updateDocumentStatus(model.currentIndex, validatedStatus, DocumentStatusViewHolder.ValidationState.WARNING, model.staffDriven);
                                        model.updateDocumentStatus(model.currentIndex, acceptedStatus, DocumentStatusViewHolder.ValidationState.WARNING, model.staffDriven);
                                        details = model.documentSectionsLive.getValue();
                                        Objects.requireNonNull(details);
                                        details.get(model.currentIndex).document.setStatus(model.context.getString(R.string.unrecognised_status));
                                        isAccepted = false;
                                        ((ApplicantSecondWorkFlowFragment) model.checkResultCallback).showCheckDialog(4);
                                    } else {
                                        status = documentType + " - ACCEPTED";
                                        model.setStatusLabel(model.currentIndex, imageRules, status);
                                        model.setValidationStatus(statusField, passed);
                                        model.updateDocumentStatus(model.currentIndex, validatedStatus, DocumentStatusViewHolder.ValidationState.VALID, model.staffDriven);
                                        model.updateDocumentStatus(model.currentIndex, acceptedStatus, DocumentStatusViewHolder.ValidationState.VALID, model.staffDriven);
                                        details = model.documentSectionsLive.getValue();
                                        Objects.requireNonNull(details);
                                        details.get(model.currentIndex).document.setStatus(model.context.getString(R.string.accepted_status));
                                    }
                                } else {
                                    String status = documentType + " - ACCEPTED";
                                    model.setStatusLabel(model.currentIndex, imageRules, status);
                                    model.setValidationStatus(statusField, passed);
                                    model.updateDocumentStatus(model.currentIndex, validatedStatus, DocumentStatusViewHolder.ValidationState.VALID, model.staffDriven);
                                    model.updateDocumentStatus(model.currentIndex, acceptedStatus, DocumentStatusViewHolder.ValidationState.VALID, model.staffDriven);
                                    details = model.documentSectionsLive.getValue();
                                    Objects.requireNonNull(details);
                                    details.get(model.currentIndex).document.setStatus(model.context.getString(R.string.accepted_status));
                                }
                                if (model.checkNameMismatch()) {
                                    model.setValidationStatus(statusField, VerificationStatus.FAILED);
                                    model.documentSectionsLive.getValue().get(model.currentIndex).submitted = false;
                                } else {
                                    model.documentSectionsLive.getValue().get(model.currentIndex).submitted = true;
                                }
                                details = model.documentSectionsLive.getValue();
                                Objects.requireNonNull(details);
                                details.get(model.currentIndex).document.setValid(isAccepted ? 1 : 0);
                                details = model.documentSectionsLive.getValue();
                                Objects.requireNonNull(details);
                                details.get(model.currentIndex).document.setChecked(isAccepted ? 1 : 0);

                                ApplicantSecondWorkFlowFragment workflowFragment = (ApplicantSecondWorkFlowFragment) model.fragmentView;
                                workflowFragment.adapter.notifyItemChanged(workflowFragment.viewModel.currentIndex);
                                workflowFragment.updateCaptureStatus();
                                workflowFragment.preProcessingScreen.setVisibility(View.INVISIBLE);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // The edit dialog closes on every valid path, including the "A4" name-mismatch
                    // path, where the alert is built on the workflow fragment's context instead.
                    holder.dismiss();
                } else {
                    // When validation fails the edit dialog stays open. The non-cancelable alert
                    // closes only through its OK button, handled by
                    // ModeDismissListener.DISMISS_MODIFY.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(holder.getActivity(), R.style.AlertDialogTheme);
                    String title = holder.getString(R.string.modify_data_alert_title);
                    builder.setTitle(title);
                    builder.setMessage(builder.getContext().getText(R.string.modify_data_alert_description));
                    builder.setPositiveButton(holder.getString(R.string.ok), ModeDismissListener.DISMISS_MODIFY);
                    builder.setCancelable(false);
                    builder.create();
                    builder.show();
                }
                return;
            }
            case 7: {
                EditPhoneDialogFragment holder = (EditPhoneDialogFragment) target;
                // Closes without saving, unlike ActionClickListener3 kind 8.
                holder.dismiss();
                return;
            }
            case 8: {
                EPassportWorkFlow1AFragment holder = (EPassportWorkFlow1AFragment) target;
                Objects.requireNonNull(holder);
                Intent intent = new Intent(holder.getActivity(), BlinkOverlayActivity.class);
                // BlinkOverlayActivity gets the recognizer to use through the "Recogniser" extra;
                // its result comes back through the fragment's resultLauncher.
                intent.putExtra("Recogniser", ScanType.BLINK_PASSPORT);
                holder.resultLauncher.launch(intent, null);
                return;
            }
            case 9: {
                EPassportWorkFlow1BFragment holder = (EPassportWorkFlow1BFragment) target;
                Objects.requireNonNull(holder);
                // finishWithResult is called with false. An Error thrown from it is logged under
                // the EPassportWorkFlow tag; exceptions are not caught here.
                boolean success = false;
                try {
                    holder.finishWithResult(success);
                } catch (Error e) {
                    String tag = "EPassportWorkFlow";
                    Log.e(tag, e.getMessage());
                }
                return;
            }
            case 10: {
                UserAcceptanceFragment holder = (UserAcceptanceFragment) target;
                // Opens the privacy policy from the facial recognition container's navigation
                // graph.
                Navigation.findNavController(holder.requireActivity(), R.id.facial_recognition_activity_container)
                        .navigate(R.id.action_workflow_two_to_privacy_policy, null, null);
                return;
            }
            case 11: {
                MultiCaptureFragment holder = (MultiCaptureFragment) target;
                Objects.requireNonNull(holder);
                throw null;
            }
            case 12: {
                SelfiePreviewFragment holder = (SelfiePreviewFragment) target;
                // Uses the selfie work-queue container to go back to the camera, whereas
                // ActionClickListener3 kind 12 finishes with the captured frame.
                Navigation.findNavController(holder.requireActivity(), R.id.activity_work_queue_selfie)
                        .navigate(R.id.action_go_to_camera, new Bundle(), null);
                return;
            }
            case 13:
                ((WorkQueueActivity) ((SingleCaptureFragment) target).screenPresenter).closeCapture();
                return;
            case 14: {
                WorkQueueCamera holder = (WorkQueueCamera) target;
                // Passes the camera view along with an ImageCaptureCallback bound to this
                // fragment.
                holder.cameraController.H(holder.cameraView,
                        new ImageCaptureCallback(holder));
                return;
            }
            case 15:
                ((WorkQueueActivity) ((WorkQueueCompleteFragment) target).configSource).closeCapture();
                return;
            default:
                return;
        }
    }
}
