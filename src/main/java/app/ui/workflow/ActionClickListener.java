/*
 * Routes clicks for many screens through one listener class: each instance pairs a target object
 * with an integer action id, and onClick casts the target to the type that id expects and acts on
 * it. The actions toggle views, show dialogs, navigate, reset shared singletons or finish the
 * activity. The id alone decides the cast, so an id paired with a target of another type throws
 * ClassCastException on click. Any id outside 0 to 18 falls to the default branch, which expects a
 * camera-preview fragment. Nothing is kept between clicks apart from the two final fields.
 */
package app.ui.workflow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.applicant.workflow.AddressFormFragment;
import app.applicant.workflow.AddressesDialogFragment;
import app.applicant.workflow.EmailVerificationDialogFragment;
import app.applicant.workflow.ImageCaptureCallback;
import app.applicant.workflow.MultipleNamesSelectorFragment;
import app.applicant.workflow.PassportCallback;
import app.applicant.workflow.UserFieldsFragment;
import app.theme.ThemeColors;
import app.documentcheck.DocumentCheckViewModel;
import app.form.DocumentFormFiller;
import app.form.SessionStore;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.workqueue.ui.SingleCaptureFragment;
import app.workqueue.ui.UserFormFragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.mlkit.CameraXPreview;
import com.cyneno.spotlite.mlkit.CameraXSource;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.application.Application;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.UserFieldMemorySource;
import com.cyneno.spotlite.singletons.FormState;
import com.cyneno.spotlite.viewlayers.activities.login.B2CLoginFragment;
import com.cyneno.spotlite.viewlayers.activities.workqueue.WorkQueueActivity;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.CancelScanDialog;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.DLWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.DocumentSnapperFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.PassportWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicationfirstworkflow.ApplicantFirstWorkFlowPromptFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicationfirstworkflow.PrivacyFragment;
import com.cyneno.spotlite.viewlayers.fragments.login.LoginFragment;
import com.cyneno.spotlite.viewlayers.fragments.workqueue.WorkQueueCameraPreview;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and so fixes which class target must be.
     */
    public final int actionId;
    /**
     * Held as Object and cast on each click, so a wrong type shows up only when the view is
     * tapped.
     */
    public final Object target;

    /**
     * Target comes first, then the id; CardViewHolder passes itself with id 0.
     */
    public ActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Loop counter used only by the email check in case 10; it is declared here because all
        // switch cases share one scope.
        int index = 0;
        switch (actionId) {
            case 0:
                CardViewHolder holder = (CardViewHolder) target;
                // 8 is View.GONE, so collapsed text is expanded and any other state, VISIBLE or
                // INVISIBLE, is collapsed.
                if (holder.additionalSupportingText.getVisibility() == 8) {
                    // The delayed transition must begin before the visibility change, so the
                    // container animates the resize instead of jumping.
                    TransitionManager.beginDelayedTransition(holder.supportContainer, new AutoTransition());
                    holder.additionalSupportingText.setVisibility(View.VISIBLE);
                } else {
                    TransitionManager.beginDelayedTransition(holder.supportContainer, new AutoTransition());
                    holder.additionalSupportingText.setVisibility(View.GONE);
                }
                break;
            case 1:
                DateOfBirthViewHolder safeContinue = (DateOfBirthViewHolder) target;
                // Emits this row's adapter position on the holder's currentIndex subject; while
                // the row is unbound or being removed this is -1 (RecyclerView.NO_POSITION), which
                // is emitted as is.
                safeContinue.currentIndex.onNext(safeContinue.getAdapterPosition());
                break;
            case 2:
                ((UserFieldFragment) target).bindings.onNext(ExtractedField.USER_FIELD_PROMPT);
                break;
            case 3:
                CameraXPreview cameraXPreview = (CameraXPreview) target;
                // The preview itself serves as the Context for the intent, and finishing it
                // afterwards keeps it off the back stack.
                cameraXPreview.startActivity(new android.content.Intent((android.content.Context) cameraXPreview, CameraXSource.class));
                cameraXPreview.finish();
                break;
            case 4:
                B2CLoginFragment cardViewModel = (B2CLoginFragment) target;
                // Returns the login screen from invite mode to its default: the flag is cleared,
                // the password, send and back views are hidden, and the invite and login buttons
                // come back.
                cardViewModel.showInvitePrompt = false;
                cardViewModel.passwordContainer.setVisibility(View.GONE);
                cardViewModel.inviteSendButton.setVisibility(View.GONE);
                cardViewModel.invitePromptButton.setVisibility(View.VISIBLE);
                cardViewModel.backButton.setVisibility(View.GONE);
                cardViewModel.b2cLoginButton.setVisibility(View.VISIBLE);
                break;
            case 5:
                AddressFormFragment addAddressFormAdapter = (AddressFormFragment) target;
                Integer valueOf = 0;
                // The tapped button's tag picks the mode: 1 switches to manual entry and any other
                // value to postcode lookup. Both buttons then get the opposite tag, so the next
                // tap flips back. A null tag throws NullPointerException and a non-Integer tag
                // throws ClassCastException.
                if (((Integer) view.getTag()).intValue() == 1) {
                    addAddressFormAdapter.manualEntryButton.setTag(valueOf);
                    addAddressFormAdapter.lookupButton.setTag(valueOf);
                    addAddressFormAdapter.lookupButton.setText(addAddressFormAdapter.getString(R.string.add_address_save_button));
                    addAddressFormAdapter.manualEntryButton.setText(addAddressFormAdapter.getString(R.string.add_address_postcode_lookup));
                    addAddressFormAdapter.line2Edit.setVisibility(View.VISIBLE);
                    addAddressFormAdapter.townEdit.setVisibility(View.VISIBLE);
                    addAddressFormAdapter.promptText.setText(addAddressFormAdapter.getString(R.string.add_address_user_prompt_failed_verification));
                } else {
                    addAddressFormAdapter.manualEntryButton.setTag(1);
                    addAddressFormAdapter.lookupButton.setTag(1);
                    addAddressFormAdapter.lookupButton.setText(addAddressFormAdapter.getString(R.string.add_address_lookup_button));
                    addAddressFormAdapter.manualEntryButton.setText(addAddressFormAdapter.getString(R.string.add_address_manual_entry));
                    addAddressFormAdapter.line2Edit.setVisibility(View.GONE);
                    addAddressFormAdapter.townEdit.setVisibility(View.GONE);
                    addAddressFormAdapter.promptText.setText(addAddressFormAdapter.getString(R.string.add_address_user_prompt_default));
                }
                break;
            case 6:
                AddressesDialogFragment captureProviderFactory = (AddressesDialogFragment) target;
                captureProviderFactory.getActivity().getSupportFragmentManager();
                AddressFormFragment addAddressFormAdapterCapture = new AddressFormFragment();
                // The form reports back to this dialog through its listener field, so the field is
                // set before show.
                addAddressFormAdapterCapture.listener = captureProviderFactory;
                addAddressFormAdapterCapture.show(captureProviderFactory.getActivity().getSupportFragmentManager(), "AddAddressDialog");
                break;
            case 7:
                Fragment autoCloseConfig = (CancelScanDialog) target;
                // With no activity there is nothing to finish, so the whole reset is skipped.
                if (autoCloseConfig.getActivity() != null) {
                    if (ThemeColors.instance == null) {
                        ThemeColors.instance = new ThemeColors();
                    }
                    ThemeColors singleton = ThemeColors.instance;
                    Objects.requireNonNull(singleton);
                    ThemeColors.instance = null;
                    // Clears stored user fields, form state and the service instance's field
                    // values before closing, so a later session starts empty; a null fieldValues
                    // map is left alone.
                    UserFieldMemorySource.newInstance().clearUserFields();
                    FormState.getInstance().reset();
                    HashMap<Integer, String> fieldValues = ServiceInstance.getInstance().fieldValues;
                    if (fieldValues != null) {
                        fieldValues.clear();
                    }
                    autoCloseConfig.getActivity().finish();
                }
                break;
            case 8:
                Fragment dlWorkFlowFragment = (DLWorkFlowFragment) target;
                // The cancelled result is set before finish so the calling activity receives
                // RESULT_CANCELED.
                dlWorkFlowFragment.requireActivity().setResult(Activity.RESULT_CANCELED);
                dlWorkFlowFragment.requireActivity().finish();
                break;
            case 9:
                DocumentSnapperFragment documentSnapper = (DocumentSnapperFragment) target;
                // Passes the fragment's executor and an ImageCaptureCallback bound to the fragment
                // to its imageCapture object.
                documentSnapper.imageCapture.H(documentSnapper.executor, new ImageCaptureCallback(documentSnapper));
                break;
            case 10:
                EmailVerificationDialogFragment emailPromptInstance = (EmailVerificationDialogFragment) target;
                // 0 is View.VISIBLE: the entry is checked only while the email field shows;
                // otherwise the click just dismisses.
                if (emailPromptInstance.emailEdit.getVisibility() == 0) {
                    DocumentCheckViewModel viewModel = emailPromptInstance.viewModel;
                    String email = emailPromptInstance.emailEdit.getText().toString();
                    boolean match = false;
                    boolean found = false;
                    // The entered email must equal the one of a control-standards section keyed "CD01"
                    if (viewModel.isDataLoaded()) {
                        // Sections are scanned in order and the loop stops at the first match;
                        // sections without the control-standards field are skipped. Example: with
                        // three sections where only the third qualifies, index runs 0, 1, 2 and
                        // found becomes true at 2.
                        while (index < viewModel.getSectionCount()) {
                            if (viewModel.hasField(index, ExtractedField.CONTROL_STANDARDS)) {
                                List<DocumentFormFiller> sections = viewModel.documentSectionsLive.getValue();
                                Objects.requireNonNull(sections);
                                Map<DisplayField, Object> fields = sections.get(index).fieldsByKey.get(ExtractedField.CONTROL_STANDARDS).getValues();
                                // Objects.equals means a null UI value never matches typed text,
                                // and the match is exact, including case and spaces.
                                if (fields != null && fields.containsKey(DisplayField.CONTROL_KEY) && Objects.equals((String) fields.get(DisplayField.CONTROL_KEY), "CD01") && Objects.equals(viewModel.documentSectionsLive.getValue().get(index).fieldsByKey.get(ExtractedField.EMAIL1).getValues().get(DisplayField.UI_VALUE), email)) {
                                    SessionStore.getInstance();
                                    found = true;
                                    break;
                                }
                            }
                            index++;
                        }
                        // When the data is not loaded, match stays false and the mismatch path
                        // runs.
                        match = found;
                    }
                    // On mismatch the dialog stays open with mismatch text and the email field
                    // hidden; the break skips dismiss, so the next click sees a hidden field and
                    // simply closes.
                    if (!match) {
                        emailPromptInstance.titleView.setText(emailPromptInstance.getString(R.string.email_mismatch_title));
                        emailPromptInstance.promptView.setText(emailPromptInstance.getString(R.string.email_mismatch_));
                        emailPromptInstance.emailEdit.setVisibility(View.GONE);
                        break;
                    } else {
                        // A match emits true on verifyResult, then dismiss closes the dialog.
                        emailPromptInstance.verifyResult.onNext(Boolean.TRUE);
                    }
                }
                emailPromptInstance.dismiss();
                break;
            case 11:
                // The name at selectedIndex becomes the candidate's full name before the result is
                // signalled and the selector closes; an index outside names throws.
                String name = ((MultipleNamesSelectorFragment) target).names.get(((MultipleNamesSelectorFragment) target).selectedIndex);
                Application.newInstance().setCandidateFullName(name);
                ((MultipleNamesSelectorFragment) target).resultSubject.onNext(Boolean.TRUE);
                ((MultipleNamesSelectorFragment) target).dismiss();
                break;
            case 12:
                PassportWorkFlowFragment dlWorkFlowPassport = (PassportWorkFlowFragment) target;
                // Passes the inverse of the current torchEnabled flag with a PassportCallback
                // bound to the fragment.
                dlWorkFlowPassport.recognizerRunnerView.s(!dlWorkFlowPassport.torchEnabled, new PassportCallback(dlWorkFlowPassport));
                break;
            case 13:
                UserFieldsFragment fragment = (UserFieldsFragment) target;
                fragment.dismiss();
                break;
            case 14:
                Fragment settingsViewModelFactory = (ApplicantFirstWorkFlowPromptFragment) target;
                // The NavController is looked up in facial_recognition_activity_container of the
                // fragment's activity; this step moves from the workflow prompt to the privacy
                // policy, and case 15 continues to control standards.
                Navigation.findNavController(settingsViewModelFactory.requireActivity(), R.id.facial_recognition_activity_container).navigate(R.id.action_workflow_one_to_privacy_policy, null, null);
                break;
            case 15:
                Fragment documentSectionsViewModelFactory = (PrivacyFragment) target;
                Navigation.findNavController(documentSectionsViewModelFactory.requireActivity(), R.id.facial_recognition_activity_container).navigate(R.id.action_privacy_policy_to_control_standards, null, null);
                break;
            case 16:
                LoginFragment pager = (LoginFragment) target;
                // Flips the environment flag shared through SessionStore and relabels the button
                // with the new choice: true means test, false means production.
                if (SessionStore.getInstance().environment) {
                    SessionStore.getInstance().environment = false;
                    pager.environmentButton.setText(String.format(pager.getString(R.string.login_environment), pager.getString(R.string.production_environment)));
                } else {
                    SessionStore.getInstance().environment = true;
                    pager.environmentButton.setText(String.format(pager.getString(R.string.login_environment), pager.getString(R.string.test_environment)));
                }
                break;
            case 17:
                SingleCaptureFragment sessionConfig = (SingleCaptureFragment) target;
                // A recogniser named in the stored document for sessionKey replaces the fragment's
                // current one; without it the existing recogniserName is reused.
                Map<String, Object> config = sessionConfig.viewModel.getDocument(sessionConfig.sessionKey);
                if (config != null && config.containsKey("recogniser")) {
                    sessionConfig.recogniserName = (String) config.get("recogniser");
                }
                // Set before launchRecogniser so the flag is already true while that call runs.
                sessionConfig.replacingImage = true;
                sessionConfig.launchRecogniser(sessionConfig.recogniserName);
                break;
            case 18:
                ((WorkQueueActivity) ((UserFormFragment) target).configSource).onActionClicked();
                break;
            default:
                // Every unlisted id lands here and navigates with action_go_to_camera, passing an
                // empty Bundle.
                WorkQueueCameraPreview waitingTimeFactory = (WorkQueueCameraPreview) target;
                Navigation.findNavController(waitingTimeFactory.requireActivity(), R.id.activity_work_queue_camera).navigate(R.id.action_go_to_camera, new Bundle(), null);
                break;
        }
    }
}
