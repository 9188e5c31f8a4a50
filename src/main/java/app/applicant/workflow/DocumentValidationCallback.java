/*
 * Handles two boolean events for the applicant workflow screen. An RxJava value submits the
 * workflow when it marks the last document. A LiveData value either grades the current document by
 * its issue date, writing the outcome into the view model and the section's document record, or,
 * when checks don't pass, fetches address suggestions instead. The grading path reads and writes
 * the section at viewModel.currentIndex throughout, so that index must point at the document being
 * checked for the whole call.
 */
package app.applicant.workflow;

import android.view.View;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;

import app.documentcheck.DocumentCheckViewModel;
import app.form.FieldValue;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.VerificationStatus;
import app.ui.workflow.DocumentStatusViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Both methods cast the value to Boolean and unbox it, so a null value throws.
 */
public final class DocumentValidationCallback implements io.reactivex.functions.Consumer, androidx.lifecycle.Observer {
    public final ApplicantSecondWorkFlowFragment fragment;

    public DocumentValidationCallback(ApplicantSecondWorkFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        Boolean isLastDocument = (Boolean) value;
        if (isLastDocument) {
            fragment.submitWorkflow();
        }
    }

    @Override
    public void onChanged(Object value) {
        Boolean liveChecksPass = (Boolean) value;
        DocumentCheckViewModel viewModel = fragment.viewModel;
        if (liveChecksPass) {
            viewModel.addressesLoaded = false;

            ExtractedField checkResults = ExtractedField.VALIDATION_CHECK;
            ExtractedField status = ExtractedField.STATUS;
            ExtractedField expiryCheck = ExtractedField.EXPIRY_CHECK;
            ExtractedField imageRules = ExtractedField.IMAGE_RULES;
            DocumentStatusViewHolder.DocumentStage accepted = DocumentStatusViewHolder.DocumentStage.ACCEPTED;
            DocumentStatusViewHolder.DocumentStage validated = DocumentStatusViewHolder.DocumentStage.VALIDATED;
            VerificationStatus failed = VerificationStatus.FAILED;
            VerificationStatus passed = VerificationStatus.PASSED;
            String checkStatus;
            DocumentStatusViewHolder.ValidationState expiryResult;
            // The VALIDATIONS field of the current section must exist, or requireNonNull throws
            // before any status changes.
            FieldValue fieldValue = Objects.requireNonNull(viewModel.documentSectionsLive.getValue())
                    .get(viewModel.currentIndex).fieldsByKey.get(ExtractedField.VALIDATIONS);
            Objects.requireNonNull(fieldValue);
            Map<ExtractedField, VerificationStatus> validationsMap = (Map<ExtractedField, VerificationStatus>) fieldValue.getValues().get(DisplayField.VALIDATIONS_MAP);
            String issueDate = viewModel.getValueAt(viewModel.currentIndex, ExtractedField.ISSUE_DATE);
            String documentTypeKey = viewModel.getValueAt(viewModel.currentIndex, ExtractedField.DOCUMENT_TYPE);
            // The validation check is marked passed unconditionally, before the date is looked at.
            viewModel.setValidationStatus(checkResults, passed);
            // A document issued within the last three months is accepted, otherwise it is marked expired
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
            try {
                Date result = dateFormat.parse(issueDate);
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -3);
                if (result.after(calendar.getTime())) {
                    checkStatus = documentTypeKey + " - ACCEPTED";
                    expiryResult = DocumentStatusViewHolder.ValidationState.VALID;
                    viewModel.setValidationStatus(expiryCheck, passed);
                    // Each branch records the VALIDATED stage with its own result, and the
                    // ACCEPTED stage is then recorded with that same result after the branch.
                    viewModel.updateDocumentStatus(viewModel.currentIndex, validated, expiryResult,
                            viewModel.staffDriven);
                } else {
                    ((ApplicantSecondWorkFlowFragment) viewModel.resultHolder).showCheckDialog(3);
                    checkStatus = viewModel.context.getString(R.string.re_use_doc_status_label_expired);
                    expiryResult = DocumentStatusViewHolder.ValidationState.WARNING;
                    viewModel.setValidationStatus(expiryCheck, failed);
                    viewModel.setValidationStatus(status, VerificationStatus.EXPIRED);
                    viewModel.updateDocumentStatus(viewModel.currentIndex, validated, expiryResult,
                            viewModel.staffDriven);
                }
                viewModel.updateDocumentStatus(viewModel.currentIndex, accepted, expiryResult, viewModel.staffDriven);
                // The label is stored under the image rules key: the document type plus " -
                // ACCEPTED", or the expired label text.
                viewModel.setStatusLabel(viewModel.currentIndex, imageRules, checkStatus);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }

            // The overall status turns passed only when both the validation and the expiry entries
            // read passed. A name mismatch then overrides it with failed.
            if (Objects.equals(validationsMap.get(checkResults), passed)
                    && Objects.equals(validationsMap.get(expiryCheck), passed)
            ) {
                viewModel.setValidationStatus(status, passed);
            }
            // The submitted flag follows the name check, so a mismatch leaves the section
            // unsubmitted even when the dates passed.
            if (viewModel.checkNameMismatch()) {
                viewModel.setValidationStatus(status, failed);
                Objects.requireNonNull(viewModel.documentSectionsLive.getValue())
                        .get(viewModel.currentIndex).submitted = false;
            } else {
                Objects.requireNonNull(viewModel.documentSectionsLive.getValue())
                        .get(viewModel.currentIndex).submitted = true;
            }
            // The expiry entry must be present in the map, since name() is called on it.
            Objects.requireNonNull(viewModel.documentSectionsLive.getValue()).get(viewModel.currentIndex)
                    .document.setExpiryResult(validationsMap.get(expiryCheck).name());
            Objects.requireNonNull(viewModel.documentSectionsLive.getValue()).get(viewModel.currentIndex)
                    .document.setFaceMatchResult("N/A");
            Objects.requireNonNull(viewModel.documentSectionsLive.getValue()).get(viewModel.currentIndex)
                    .document.setStatus(viewModel.context.getString(R.string.accepted_status));
            Objects.requireNonNull(viewModel.documentSectionsLive.getValue()).get(viewModel.currentIndex)
                    .document.setValid(1);
            Objects.requireNonNull(viewModel.documentSectionsLive.getValue()).get(viewModel.currentIndex)
                    .document.setChecked(1);
            // fragmentView must hold this fragment type, or the cast throws.
            ApplicantSecondWorkFlowFragment fragment = (ApplicantSecondWorkFlowFragment) viewModel.fragmentView;
            fragment.adapter.notifyItemChanged(fragment.viewModel.currentIndex);
            fragment.updateCaptureStatus();
            // The pre-processing screen is hidden only on this path; the fetch branch below leaves
            // it as it is.
            fragment.preProcessingScreen.setVisibility(View.INVISIBLE);
        } else {
            viewModel.fetchAddressSuggestions(false, false);
        }
    }
}
