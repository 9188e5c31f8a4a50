/*
 * Runs one of ten click actions, picked by an integer id fixed at construction, on a target stored
 * as Object. Each branch casts the target to its own type and works on that object's public
 * fields, such as Rx subjects on recycler view holders, the SessionStore environment flag or
 * dialog fields. The id and the target's runtime type must match, or the cast throws
 * ClassCastException on click. Ids outside 0 to 9 do nothing.
 */
package app.ui.workflow;

import android.text.Editable;
import android.view.View;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.apivalidation.ValidationCallbackObject;
import com.cyneno.spotlite.viewlayers.activities.login.B2CLoginFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ModifyDataFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicationfirstworkflow.UserAcceptanceFragment;
import com.cyneno.spotlite.viewlayers.fragments.workqueue.MultiCaptureFragment;

import java.util.ArrayList;
import java.util.Objects;

import app.scan.keys.ExtractedField;
import app.scan.keys.LicenceType;
import app.passport.ProgressCompleteRunnable;
import app.workqueue.ui.ModifyDataHost;
import app.workqueue.ui.SingleCaptureFragment;
import app.form.SessionStore;
import app.applicant.workflow.EditResultDialogFragment;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick, so one listener class serves unrelated buttons on
     * different screens.
     */
    public final int actionId;
    public final Object target;

    public ActionClickListener2(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (actionId) {
            case 0:
                PhoneViewHolder phoneViewHolder = (PhoneViewHolder) target;
                // Only PHONE1 and PHONE2 are forwarded, so any other value, null included, emits
                // nothing. optionSubject must be assigned before the click, since calling onNext
                // on a null field throws NullPointerException.
                if (phoneViewHolder.phoneOption == ExtractedField.PHONE1) {
                    phoneViewHolder.optionSubject.onNext(ExtractedField.PHONE1);
                } else if (phoneViewHolder.phoneOption == ExtractedField.PHONE2) {
                    phoneViewHolder.optionSubject.onNext(ExtractedField.PHONE2);
                }
                break;
            case 1:
                DateOfBirthViewHolder dateOfBirthViewHolder = (DateOfBirthViewHolder) target;
                // Focus leaves the share code field before the validation event is published.
                dateOfBirthViewHolder.shareCodeEditText.clearFocus();
                // Publishes the row's adapter position with the RIGHT_TO_WORK type; for an unbound
                // holder the position is RecyclerView.NO_POSITION (-1).
                dateOfBirthViewHolder.validationResult.onNext(new ValidationCallbackObject(dateOfBirthViewHolder.getAdapterPosition(), LicenceType.RIGHT_TO_WORK));
                break;
            case 2:
                DeclarationBindingHolder declarationBindingHolder = (DeclarationBindingHolder) target;
                // Publishes the row position on lastCardState, which can also be NO_POSITION (-1).
                declarationBindingHolder.lastCardState.onNext(declarationBindingHolder.getAdapterPosition());
                break;
            case 3:
                B2CLoginFragment loginFragment = (B2CLoginFragment) target;
                // Flips the process-wide flag: true becomes false with the production label, false
                // becomes true with the test label, both built by formatting login_environment
                // with the environment name.
                if (SessionStore.getInstance().environment) {
                    SessionStore.getInstance().environment = false;
                    loginFragment.environmentButton.setText(String.format(loginFragment.getString(R.string.login_environment), loginFragment.getString(R.string.production_environment)));
                } else {
                    SessionStore.getInstance().environment = true;
                    loginFragment.environmentButton.setText(String.format(loginFragment.getString(R.string.login_environment), loginFragment.getString(R.string.test_environment)));
                }
                break;
            case 4: // save edit results
                EditResultDialogFragment editResultDialog = (EditResultDialogFragment) target;
                editResultDialog.editResultListener.onResultEdited(editResultDialog.editText.getText().toString(), editResultDialog.position, editResultDialog.keyId);
                editResultDialog.dismiss();
                break;
            case 5:
                ModifyDataFragment modifyDataFragment = (ModifyDataFragment) target;
                // Clears the view model's document data and resubmits the host's workflow list so
                // its adapter redraws; callbacks must be an ApplicantSecondWorkFlowFragment.
                modifyDataFragment.viewModel.clearDocumentData();
                ((ApplicantSecondWorkFlowFragment) modifyDataFragment.callbacks).adapter.submitList(((ApplicantSecondWorkFlowFragment) modifyDataFragment.callbacks).workflowItems);
                modifyDataFragment.dismiss();
                break;
            case 6:
                EPassportWorkFlow1BFragment ePassportFragment = (EPassportWorkFlow1BFragment) target;
                // Posts a ProgressCompleteRunnable with argument 1 to the UI thread, then clears
                // isFinished and cancels the timeout timer.
                ePassportFragment.requireActivity().runOnUiThread(new ProgressCompleteRunnable(ePassportFragment, 1));
                ePassportFragment.isFinished = false;
                ePassportFragment.timeoutTimer.cancel();
                break;
            case 7:
                UserAcceptanceFragment userAcceptanceFragment = (UserAcceptanceFragment) target;
                // getActivity() returns null once the fragment is detached, and in that case
                // nothing is finished.
                if (userAcceptanceFragment.getActivity() != null) {
                    userAcceptanceFragment.getActivity().finish();
                }
                break;
            case 8:
                MultiCaptureFragment multiCaptureFragment = (MultiCaptureFragment) target;
                Objects.requireNonNull(multiCaptureFragment);
                throw new NullPointerException();
            case 9:
                SingleCaptureFragment singleCaptureFragment = (SingleCaptureFragment) target;
                // Gallery mode with at least one stored image starts the recogniser directly;
                // otherwise the image rule choice runs.
                if (singleCaptureFragment.galleryMode && singleCaptureFragment.imagesBase64.size() > 0) {
                    singleCaptureFragment.launchRecogniser(singleCaptureFragment.recogniserName);
                } else {
                    singleCaptureFragment.replacingImage = false;
                    // With more than one rule, a chooser dialog reports the picked rule back to
                    // this fragment as its listener; with exactly one, its title is applied
                    // directly. An empty imageRules makes get(0) throw.
                    if (singleCaptureFragment.imageRules.size() > 1) {
                        ModifyDataHost modifyDataFragmentDialog = ModifyDataHost.newInstance((ArrayList<String>) singleCaptureFragment.titles, (ArrayList<String>) singleCaptureFragment.internalCodes);
                        modifyDataFragmentDialog.listener = singleCaptureFragment;
                        modifyDataFragmentDialog.show(singleCaptureFragment.requireActivity().getSupportFragmentManager(), "ImageRulesDialog");
                    } else {
                        // A rule without a title leaves the click with no effect.
                        if (singleCaptureFragment.imageRules.get(0).get("title") != null) {
                            singleCaptureFragment.onImageRuleSelected((String) singleCaptureFragment.imageRules.get(0).get("title"));
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

}
