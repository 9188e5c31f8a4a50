/*
 * Routes RxJava and LiveData events from the applicant document workflow screen to one of five
 * handlers, chosen by the branch number fixed at construction. As an RxJava consumer, branch 0
 * scrolls the document list, branch 1 records a live check result, and any other number submits
 * the application. As a LiveData observer, branch 3 reacts to the map of validation check states,
 * and any other number handles the address refresh flag. All handlers read and write the
 * fragment's view model. The validation handler may start a network upload of the cropped document
 * image, whose result is delivered on the main thread to separate success and error callbacks.
 */
package app.applicant.workflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;


import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.addresses.A4Document;
import com.cyneno.spotlite.models.retrofit.apivalidation.ValidationCallbackResult;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.cyneno.spotlite.singletons.FormState;
import com.cyneno.spotlite.singletons.SessionState;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;

import app.repository.DocumentRepository;
import app.documentcheck.DocumentCheckViewModel;
import app.errors.ErrorConsumer;
import app.form.DocumentFormFiller;
import app.form.FieldValue;
import app.form.SessionStore;
import app.capture.CameraStateCallback;
import app.scan.keys.CompletionState;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ImageType;
import app.scan.keys.ValidationCheck;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Each instance must be attached only to the source its branch expects, because every case casts
 * the incoming value to one type and a mismatch throws ClassCastException.
 */
public final class ApplicantWorkflowCallback implements io.reactivex.functions.Consumer, androidx.lifecycle.Observer {
    /**
     * Selects the handler: 0, 1 or anything else for accept; 3 or anything else for onChanged.
     */
    public final int branch;
    public final ApplicantSecondWorkFlowFragment fragment;

    public ApplicantWorkflowCallback(ApplicantSecondWorkFlowFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        switch (branch) {
            case 0:
                scrollEvent((Integer) value);
                return;
            case 1:
                certExpiryEvent((ValidationCallbackResult) value);
                return;
            default:
                // Branch 2 and every other unmatched number land here, so the value must be a
                // Boolean.
                submitResultEvent((Boolean) value);
        }
    }

    @Override
    public void onChanged(Object value) {
        switch (branch) {
            case 3:
                validationStatesEvent((Map<ValidationCheck, CompletionState>) value);
                return;
            default:
                // Every branch except 3 lands here, so the value must be a Boolean.
                refreshAddressEvent((Boolean) value);
        }
    }

    /**
     * Scroll the document list to the item specified
     */
    private void scrollEvent(Integer value) {
        ApplicantSecondWorkFlowFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // Incoming values are 1-based: a value of 3 scrolls to adapter position 2, and a value of
        // 0 or below leaves the list where it is.
        int position = value - 1;
        if (position >= 0) {
            fragment.recyclerView.smoothScrollToPosition(value - 1);
        }
    }

    /**
     * Sends the cropped document for checking once no check is incomplete, and evaluates the
     * condition rules while they are still pending
     */
    private void validationStatesEvent(Map<ValidationCheck, CompletionState> validationResultsEvent) {
        ApplicantSecondWorkFlowFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        ValidationCheck conditionRulesCheck = ValidationCheck.CONDITION_RULES_CHECK;
        CompletionState expiryOutOfBounds = CompletionState.NOT_COMPLETE;
        // The upload step runs only when no check in the map is NOT_COMPLETE. An empty map also
        // passes this test.
        if (!validationResultsEvent.containsValue(expiryOutOfBounds)) {
            DocumentCheckViewModel viewModel = fragment.viewModel;
            // A fresh live flag is created each time, so the observer added below sees only this
            // round's value: false while a cropped page is read, true at once for a whole page,
            // which is sent for no reading.
            viewModel.flagLive = null;
            (viewModel.flagLive = new androidx.lifecycle.MutableLiveData<>()).setValue(!viewModel.cropImage);
            Context context = viewModel.context;
            // Only a cropped page goes to the address extraction service. For a whole page the
            // flag already reads true and no request is made.
            if (viewModel.cropImage) {
                String lastName = viewModel.getLastName();
                List<DocumentFormFiller> sections = viewModel.documentSectionsLive.getValue();
                Objects.requireNonNull(sections);
                // These are the fields of the section at currentIndex. The image is looked up
                // under ExtractedField.IMAGE_MAP, then DisplayField.IMAGE_MAP, then
                // CROPPED_DOCUMENT; a missing first or second level throws, and only a missing
                // bitmap is handled.
                Map fields = sections.get(viewModel.currentIndex).fieldsByKey;
                Bitmap bitmap = (Bitmap) ((Map) ((FieldValue) fields.get(ExtractedField.IMAGE_MAP)).getValues()
                        .get(DisplayField.IMAGE_MAP)).get(ImageType.CROPPED_DOCUMENT);
                String image;
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The image is JPEG at quality 80, Base64-encoded with default flags (0),
                    // which wrap the output with line breaks.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    image = Base64.encodeToString(stream.toByteArray(), 0);
                } else {
                    // A missing cropped bitmap still sends the request, with an empty image
                    // string.
                    image = "";
                }
                A4Document document = new A4Document();
                document.setLastName(lastName);
                document.setImage(image);
                DocumentRepository repository = viewModel.documentRepository;
                Objects.requireNonNull(repository);
                // The environment flag picks the secondary API over the primary one. The request
                // runs on the io scheduler and reports back on the main thread.
                io.reactivex.Single request = (SessionStore.getInstance().environment
                        ? repository.secondaryApi.submitAddressExtract(document)
                        : repository.primaryApi.submitAddressExtract(document)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                io.reactivex.Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
                // Both callbacks receive the view model and this section's fields map, so they
                // update the same section the image came from.
                CameraStateCallback onSuccess = new CameraStateCallback(viewModel, fields, context, 2);
                ErrorConsumer onError = new ErrorConsumer(viewModel, fields, 3);
                io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
                // Subscribing through the observer directly: a NullPointerException passes
                // through, fatal errors are rethrown, and any other throwable is wrapped in a
                // NullPointerException with it as the cause.
                try {
                    request.observeOn(scheduler).subscribe(observer);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
                // The observer is added to the view model's disposables so the request is
                // cancelled along with the view model's other subscriptions.
                viewModel.disposables.add(observer);
            }
            // The flag is observed for cropped and whole pages alike. The observer is bound to the
            // fragment's view lifecycle, so it stops when the view is destroyed.
            viewModel.flagLive.observe(fragment.getViewLifecycleOwner(), new FragmentCallback(fragment, 4));
        }
        // Evaluate the condition rules once while they are still pending
        if (validationResultsEvent.get(conditionRulesCheck) == expiryOutOfBounds) {
            // This block runs only when the condition rules check is NOT_COMPLETE, which is
            // exactly when the upload block above is skipped for the same map.
            DocumentCheckViewModel viewModel = fragment.viewModel;
            boolean pending = viewModel.conditionCheckPending;
            if (pending && pending) {
                // The flag is cleared before any work, so later emissions that still show the
                // rules check as NOT_COMPLETE skip this block.
                viewModel.conditionCheckPending = false;
                app.callbacks.FragmentCallback view = viewModel.fragmentView;
                int index = viewModel.currentIndex;
                ApplicantSecondWorkFlowFragment target = (ApplicantSecondWorkFlowFragment) view;
                Objects.requireNonNull(target);
                ArrayList<Double> results = new ArrayList<>();
                // Active steps are gathered from every item's rule set, keyed by item index. Empty
                // entries, and rules that resolve to null or an empty map, add nothing.
                for (Integer key : target.conditionRules.keySet()) {
                    int intValue = key;
                    if (target.conditionRules.containsKey(intValue)
                            && !target.conditionRules.get(intValue).isEmpty()) {
                        com.google.gson.internal.LinkedTreeMap<String, Object> conditionRules = ConfigData.newInstance()
                                .getConditionRules(target.conditionRules.get(intValue));
                        if (conditionRules != null && !conditionRules.isEmpty()) {
                            results.addAll(target.getActiveStepsFromRule(conditionRules, index));
                        }
                    }
                }
                // The steps from all rule sets are applied together, in key order, with the
                // current index passed to each lookup.
                target.selectActiveItems(results);
                // The current item's own rules also drive the certificate rule, when it has an
                // entry.
                if (target.conditionRules.containsKey(index)) {
                    target.applyCertificateRule(ConfigData.newInstance()
                            .getConditionRules(target.conditionRules.get(index)));
                }
                DocumentCheckViewModel targetViewModel = target.viewModel;
                CompletionState complete = CompletionState.COMPLETE;
                // The rules check is marked COMPLETE inside the existing map, and the same map is
                // set again so observers, including this one, see the change. If the map is null,
                // this whole step is skipped.
                if (targetViewModel.checkStatusLive.getValue() != null) {
                    targetViewModel.checkStatusLive.getValue().put(conditionRulesCheck, complete);
                    androidx.lifecycle.MutableLiveData<Map<ValidationCheck, CompletionState>> states =
                            targetViewModel.checkStatusLive;
                    states.setValue(states.getValue());
                }
                // The fragment's full item list is pushed back as the view model's sections, which
                // notifies the section observers.
                DocumentCheckViewModel sectionsViewModel = target.viewModel;
                List<DocumentFormFiller> documentSections = target.allItems;
                androidx.lifecycle.MutableLiveData<List<DocumentFormFiller>> sectionsLive = sectionsViewModel.documentSectionsLive;
                if (sectionsLive != null) {
                    sectionsLive.setValue(documentSections);
                }
            }
        }
    }

    /**
     * Stores the validation result and warns when several dates of birth were found.
     */
    private void certExpiryEvent(ValidationCallbackResult liveCheckSessionResponse) {
        ApplicantSecondWorkFlowFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);

        // A right-to-work answer is recorded for the date-of-birth card (FormState) and a DVLA one
        // for the share-code card (SessionState): validated flag set, spinner off. The card that
        // asked is complete when its code is validated.
        fragment.viewModel.setSectionChecked(fragment.viewModel.selectedCount, liveCheckSessionResponse.isValid());
        // Types other than these two change only the section's checked state, not the shared
        // singletons.
        switch (liveCheckSessionResponse.getType()) {
            case RIGHT_TO_WORK:
                FormState.getInstance().rightToWorkValid = liveCheckSessionResponse.isValid();
                FormState.getInstance().rightToWorkChecking = false;
                break;
            case DVLA:
                SessionState.getInstance().dvlaCodeValid = liveCheckSessionResponse.isValid();
                SessionState.getInstance().dvlaChecking = false;
        }
        // getStatus must not return null here, since equals is called on it.
        if (liveCheckSessionResponse.getStatus().equals("multipleDob")) {
            com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext(), R.style.AlertDialogTheme);
            builder.setTitle(fragment.getResources().getString(R.string.multiple_dob_dialog_title));
            builder.setMessage(fragment.getString(R.string.multiple_dob_dialog_content));
            builder.setCancelable(true);
            builder.setPositiveButton(fragment.getResources().getString(R.string.SROk), DialogClickListener.INSTANCE);
            builder.create();
            builder.show();
        }
        // Capture status is refreshed after every result, whether or not a dialog was shown.
        fragment.updateCaptureStatus();
        fragment.adapter.notifyItemChanged(fragment.viewModel.selectedCount);
    }

    /**
     * Shows the submitting screen and submits the application.
     */
    private void submitResultEvent(Boolean imagesLoadedSuccessfully) {
        ApplicantSecondWorkFlowFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // The Boolean is unboxed directly, so null throws. A false value leaves the screen
        // unchanged and submits nothing.
        if (imagesLoadedSuccessfully) {
            fragment.submittingApplicationScreen.setVisibility(View.VISIBLE);
            fragment.viewModel.submitApplication(fragment.getContext());
        }
    }

    /**
     * Applies the validation results when the addresses are ready, otherwise fetches the address suggestions
     */
    private void refreshAddressEvent(Boolean addressSelected) {
        ApplicantSecondWorkFlowFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // True clears addressesLoaded before the expiry dialog is shown and the validation results
        // are applied. False requests address suggestions with both flags off.
        if (addressSelected) {
            fragment.viewModel.addressesLoaded = false;
            fragment.showExpiryDialog();
            fragment.viewModel.applyValidationResults();
        } else {
            fragment.viewModel.fetchAddressSuggestions(false, false);
        }
    }
}
