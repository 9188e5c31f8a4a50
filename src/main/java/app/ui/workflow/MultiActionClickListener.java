/*
 * Runs one of fifteen click actions, picked by an integer id fixed at construction, on a target
 * that each branch casts to its own type. Some branches publish row positions or options from
 * recycler view holders on Rx subjects. Others upload captured camera frames, start an interactive
 * token request or a password reset, or search for or stage an address. The rest update capture
 * and user-field state in a view model and session, or close and navigate screens. Network work
 * runs on io or single schedulers, results come back on the main thread, and each Disposable is
 * added to its owner's disposables. Ids outside 0 to 14 do nothing.
 */
package app.ui.workflow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.mlkit.CameraSharedState;
import com.cyneno.spotlite.mlkit.CameraXPreview;
import com.cyneno.spotlite.models.retrofit.application.Addresses;
import com.cyneno.spotlite.models.retrofit.application.ExtraFields;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.UserFieldMemorySource;
import com.cyneno.spotlite.viewlayers.activities.login.B2CLoginFragment;
import com.cyneno.spotlite.viewlayers.activities.workqueue.WorkQueueActivity;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.CancelScanDialog;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow2AFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicationfirstworkflow.UserAcceptanceFragment;
import com.cyneno.spotlite.viewlayers.fragments.login.LoginFragment;
import com.cyneno.spotlite.viewlayers.fragments.workqueue.WorkQueueCameraPreview;
import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.Prompt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.contracts.UserFieldsListener;
import app.workqueue.ui.SingleCaptureFragment;
import app.workqueue.ui.UserFormFragment;
import app.documentcheck.AddressLookupCallback;
import app.documentcheck.AddressViewModel;
import app.documentcheck.AuthViewModel;
import app.documentcheck.ResponseConsumer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import app.capture.PreviewTransformCallback;
import preview.PreviewViewModel;
import app.form.AddressPeriodStore;
import app.form.SessionStore;
import app.store.LoginRepository;
import app.camera.callbacks.DispatchCallback;
import app.login.AuthCallback;
import app.dispatch.CallbackDispatcher;
import app.dispatch.MultiAction;
import app.applicant.workflow.AddressFormFragment;
import app.applicant.workflow.EditResultDialogFragment;
import app.applicant.workflow.UserFieldsFragment;
import androidx.navigation.Navigation;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick. The target must be the type that branch casts to, otherwise
     * ClassCastException is thrown at click time.
     */
    public final int actionId;
    public final Object target;

    public MultiActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (actionId) {
            case 0:
                EmailViewHolder emailViewHolder = (EmailViewHolder) target;
                // Any selectedOption other than EMAIL1 or EMAIL2, null included, produces no
                // emission.
                if (emailViewHolder.selectedOption == ExtractedField.EMAIL1) {
                    emailViewHolder.optionSubject.onNext(ExtractedField.EMAIL1);
                } else if (emailViewHolder.selectedOption == ExtractedField.EMAIL2) {
                    emailViewHolder.optionSubject.onNext(ExtractedField.EMAIL2);
                }
                break;
            case 1:
                DateOfBirthViewHolder dateOfBirthViewHolder = (DateOfBirthViewHolder) target;
                // Publishes the row position on totalCount; an unbound holder yields
                // RecyclerView.NO_POSITION (-1).
                dateOfBirthViewHolder.totalCount.onNext(dateOfBirthViewHolder.getAdapterPosition());
                break;
            case 2:
                DeclarationBindingHolder declarationBindingHolder = (DeclarationBindingHolder) target;
                // Same as above, but on mainCardState.
                declarationBindingHolder.mainCardState.onNext(declarationBindingHolder.getAdapterPosition());
                break;
            case 3:
                final CameraXPreview cameraXPreviewActivity = (CameraXPreview) target;
                // Disabling the button stops further taps from starting a second upload, and
                // nothing in this branch enables it again.
                cameraXPreviewActivity.continueButton.setEnabled(false);
                final PreviewViewModel uploadModel = cameraXPreviewActivity.viewModel;
                Objects.requireNonNull(uploadModel);
                // Frames come from the CameraSharedState singleton. A null list is treated as
                // empty, which gives zero input streams.
                List<byte[]> scans = (List<byte[]>) CameraSharedState.getInstance().frames;
                if (scans == null) {
                    scans = new ArrayList<>();
                }

                // Each frame gets its own ByteArrayInputStream in list order, so three frames fill
                // indexes 0, 1 and 2.
                final InputStream[] inputStreams = new InputStream[scans.size()];
                int index = 0;
                for (byte[] scan : scans) {
                    inputStreams[index] = new ByteArrayInputStream(scan);
                    index++;
                }

                // This list is shared by the transform callback, which reads the input streams,
                // and by MultiAction code 4, which doOnEvent runs when the Completable completes
                // or fails.
                final ArrayList scanEntities = new ArrayList<>();

                PreviewTransformCallback action0 = new PreviewTransformCallback(uploadModel, scanEntities, inputStreams);
                MultiAction action1 = new MultiAction(uploadModel, scanEntities, 4);

                // The Completable is built from the transform callback, so its work starts at
                // subscribe() below, on the calling thread, because no subscribeOn is applied.
                Completable uploadSubscriber = Completable.create(action0);
                uploadModel.disposables.add(
                    uploadSubscriber.doOnEvent(action1)
                        .subscribe());

                // uploadResults is subscribed on the single-thread scheduler and observed on the
                // main thread by CallbackDispatcher code 6. Errors fall to RxJava's default
                // missing-error handler.
                final Disposable disposable = cameraXPreviewActivity.viewModel.uploadResults
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        new CallbackDispatcher(cameraXPreviewActivity, 6),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());

                cameraXPreviewActivity.disposables.add(disposable);
                break;

            case 4:
                final B2CLoginFragment licensePlateLoginFragment = (B2CLoginFragment) target;
                // Without an identity client the click does nothing.
                if (licensePlateLoginFragment.msalApplication != null) {
                    // Builds an interactive token request that starts from the host activity, uses
                    // the configured authority and asks for the access_as_user scope. Prompt.LOGIN
                    // asks for credentials even when a session exists, and AuthCallback gets the
                    // outcome.
                    AcquireTokenParameters.Builder parameters = new AcquireTokenParameters.Builder()
                        .startAuthorizationFromActivity(licensePlateLoginFragment.requireActivity())
                        .fromAuthority("https://tenant-login.example/tfp/tenant-directory.example/B2C_1A_SIGNIN/");

                    List<String> scopes = new ArrayList<>();
                    scopes.add("https://tenant-directory.example/API_APP_ID_PLACEHOLDER/" + "access_as_user");
                    parameters.withScopes(scopes).withPrompt(Prompt.LOGIN).withCallback(new AuthCallback(licensePlateLoginFragment));

                    licensePlateLoginFragment.msalApplication.acquireToken(parameters.build());
                }

                break;
            case 5:
                AddressFormFragment addressFormFragment = (AddressFormFragment) target;
                // The view tag must be an Integer, and a missing tag makes the unboxing throw. A
                // tag of 1 runs an address search; any other value stages the typed address and
                // opens the from-date picker.
                int addressButtonId = (int) v.getTag();
                // Keeps the soft keyboard hidden for this window while the search or date picker
                // follows.
                addressFormFragment.requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                final String line1 = addressFormFragment.toTitleCase(addressFormFragment.line1Edit.getText().toString());
                final String line2 = addressFormFragment.toTitleCase(addressFormFragment.line2Edit.getText().toString());
                final String town = addressFormFragment.toTitleCase(addressFormFragment.townEdit.getText().toString());
                // The postcode loses all spaces and is upper-cased, so "ab1 2cd" becomes "AB12CD".
                // The other lines are title-cased by the fragment.
                final String postcode = addressFormFragment.postcodeEdit.getText().toString().replace(" ", "").toUpperCase();
                // The selected index gives the country name, and the name gives the code; an
                // unknown name yields a null code.
                final String country = addressFormFragment.countryNames.get(addressFormFragment.selectedCountry);
                final String countryCode = addressFormFragment.countryCodes.get(country);

                // Both branches compare against the last stored address. An empty store makes
                // get(size - 1) call get(-1) and throw IndexOutOfBoundsException.
                final List<Addresses> addresses = AddressPeriodStore.getInstance().getAddresses();
                final Addresses latestAddress = addresses.get(addresses.size() - 1);

                if (addressButtonId == 1) {
                    String line1FromAddressCustom = line1.replace(" ", "+");
                    if (!Objects.equals(latestAddress.getLine1(), line1FromAddressCustom)) {
                        AddressViewModel addressViewModel = addressFormFragment.viewModel;
                        String searchQuery = "";
                        if (postcode.length() > 0 && !line1FromAddressCustom.isEmpty()) {
                            searchQuery = line1FromAddressCustom + "," + postcode;
                        } else if (postcode.length() > 0) {
                            searchQuery = postcode;
                        }
                        // The search runs on the io scheduler. Results go to AddressLookupCallback
                        // with the postcode and country code, and failures go to DispatchCallback
                        // code 7.
                        Single addressSearch = addressViewModel.repository.api.searchAddress(searchQuery, countryCode, "40").subscribeOn(Schedulers.io());
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        AddressLookupCallback lookupCallback = new AddressLookupCallback(addressViewModel, postcode, countryCode);
                        DispatchCallback errorConsumer = new DispatchCallback(addressViewModel, 7);
                        // deliver the search result on the main thread
                        Disposable observer = addressSearch.observeOn(mainScheduler).subscribe(lookupCallback, errorConsumer);
                        addressViewModel.disposables.add(observer);
                    }
                } else {
                    if (!Objects.equals(latestAddress.getLine1(), line1)) {
                        Addresses address = new Addresses();
                        address.setCity(town);
                        address.setLine1(line1);
                        address.setLine2(line2);
                        address.setPostcode(postcode);
                        address.setCountry(country);
                        address.setChecked(false);
                        address.setCurrent(false);

                        AddressPeriodStore.getInstance().pendingAddress = address;
                    }

                    addressFormFragment.showDatePicker(ExtractedField.ADDRESS_FROM_DATE);
                }
                break;
            case 6:
                final CancelScanDialog cancelDialog = (CancelScanDialog) target;
                cancelDialog.dismiss();
                break;
            case 7:
                final EditResultDialogFragment editResultDialog = (EditResultDialogFragment) target;
                editResultDialog.dismiss();
                break;
            case 8:
                UserFieldsFragment userFieldsFragment = (UserFieldsFragment) target;
                // get the changed user field values
                Map<String, Object> userFieldsModifiedList = UserFieldMemorySource.newInstance().getModifiedResultsMap(userFieldsFragment.codes);

                // Build the user field results structure
                LinkedTreeMap<String, String> newResults = new LinkedTreeMap<>();
                // newResults maps caption to value for the preview, results maps code to value,
                // and fields holds one ExtraFields per code.
                HashMap<String, Object> results = new HashMap<>();
                ArrayList<ExtraFields> fields = new ArrayList<>();

                String code;
                // Iterates the caption keys, which serve as field codes, and each one needs a
                // caption or requireNonNull throws. For example, code CODE_A with caption "Middle
                // name" and value "Ann" adds "Middle name"->"Ann" to newResults and
                // "CODE_A"->"Ann" to results.
                for (String friendlyName : userFieldsFragment.captions.keySet()) {
                    code = friendlyName;
                    String data = (String) userFieldsModifiedList.get(code);
                    newResults.put(Objects.requireNonNull(userFieldsFragment.captions.get(code)), data);

                    final ExtraFields extraFields = new ExtraFields();
                    extraFields.FriendlyName = userFieldsFragment.captions.get(code);
                    extraFields.DocSources = new ArrayList<>();
                    extraFields.SourceCode = userFieldsFragment.subtitle;
                    extraFields.SourceName = userFieldsFragment.title;
                    extraFields.Name = code;
                    extraFields.Value = data;

                    // One null or empty value marks the whole form read-only. Nothing here sets it
                    // back to false, and the selection below depends on it.
                    if (extraFields.Value == null || extraFields.Value.isEmpty()) {
                        userFieldsFragment.isReadOnly = true;
                    }

                    fields.add(extraFields);
                    results.put(code, data);
                }

                userFieldsFragment.viewModel.extraFields = fields;
                // Puts the caption map into USER_FIELD_RESULTS_PREVIEW and the code map into
                // USER_FIELD_RESULTS of the current section, then refills that section from its
                // fieldsByKey. The live data must already hold a section at currentIndex that has
                // both fields, or these chained calls throw.
                userFieldsFragment.viewModel.documentSectionsLive.getValue().get(userFieldsFragment.viewModel.currentIndex).fieldsByKey.get(ExtractedField.USER_FIELD_RESULTS_PREVIEW).getValues().put(DisplayField.USER_FIELD_RESULTS_LIST, newResults);
                userFieldsFragment.viewModel.documentSectionsLive.getValue().get(userFieldsFragment.viewModel.currentIndex).fieldsByKey.get(ExtractedField.USER_FIELD_RESULTS).getValues().put(DisplayField.USER_FIELD_RESULTS_LIST, results);
                userFieldsFragment.viewModel.documentSectionsLive.getValue().get(userFieldsFragment.viewModel.currentIndex).fillDocument(userFieldsFragment.viewModel.documentSectionsLive.getValue().get(userFieldsFragment.viewModel.currentIndex).fieldsByKey);

                // Update user field checked status
                if (userFieldsFragment.isEditable) {
                    // Editable forms are marked selected only while isReadOnly is false, so one
                    // empty value deselects them. Non-editable forms are always selected.
                    userFieldsFragment.viewModel.setSelected(userFieldsFragment.isReadOnly ? false : true);
                } else {
                    userFieldsFragment.viewModel.setSelected(true);
                }

                UserFieldsListener listener = userFieldsFragment.userFieldsListener;
                if (listener != null) {
                    // The listener must be an ApplicantSecondWorkFlowFragment or the cast throws.
                    // Its list is resubmitted and its capture status refreshed before the dialog
                    // closes.
                    ApplicantSecondWorkFlowFragment state = (ApplicantSecondWorkFlowFragment) listener;
                    // rebind
                    state.adapter.submitList(state.workflowItems);
                    state.updateCaptureStatus();
                }

                userFieldsFragment.dismiss();
                break;
            case 9:
                EPassportWorkFlow2AFragment ePassport2aFragment = (EPassportWorkFlow2AFragment) target;
                // Reports RESULT_CANCELED to whoever started the hosting activity, then finishes
                // it.
                ePassport2aFragment.requireActivity().setResult(Activity.RESULT_CANCELED);
                ePassport2aFragment.getActivity().finish();
                break;
            case 10:
                UserAcceptanceFragment userAcceptanceFragment = (UserAcceptanceFragment) target;
                // Uses the nav controller of the facial_recognition_activity_container to follow
                // action_workflow_two_to_permissions, with no arguments or options.
                Navigation.findNavController(userAcceptanceFragment.requireActivity(), R.id.facial_recognition_activity_container).navigate(R.id.action_workflow_two_to_permissions, null, null);
                break;
            case 11:
                LoginFragment loginFragment = (LoginFragment) target;

                // With no view model the click is ignored. Otherwise a message and the progress
                // view appear and a reset is requested for the typed username; a null Editable
                // throws from requireNonNull.
                if (loginFragment.viewModel != null) {
                    loginFragment.apiMessageView.setText(loginFragment.getString(R.string.password_request_message));
                    loginFragment.progressView.setVisibility(View.VISIBLE);
                    AuthViewModel loginViewModel = loginFragment.viewModel;
                    Editable usernameText = Objects.requireNonNull(loginFragment.usernameInput.getText());
                    String username = usernameText.toString();
                    LoginRepository repository = loginViewModel.loginRepository;
                    // the test environment uses its own request source
                    Disposable loginDisposable = (SessionStore.getInstance().environment
                            ? repository.secondaryApi.requestPasswordReset(username)
                            : repository.primaryApi.requestPasswordReset(username))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseConsumer(loginViewModel, 1), throwable -> loginFragment.progressView.setVisibility(View.GONE), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    loginViewModel.disposables.add(loginDisposable);
                }
                break;
            case 12:
                SingleCaptureFragment singleCaptureFragment = (SingleCaptureFragment) target;
                // Removes the image at galleryPosition, which must be a valid index. The list is
                // then written back to the session and re-encoded before the position is
                // recomputed.
                singleCaptureFragment.imagesBase64.remove(singleCaptureFragment.galleryPosition);
                singleCaptureFragment.viewModel.putField(singleCaptureFragment.sessionKey, "ImagesBase64", singleCaptureFragment.imagesBase64);
                singleCaptureFragment.viewModel.encodeImages(singleCaptureFragment.sessionKey);

                if (singleCaptureFragment.imagesBase64.size() > 0) {
                    // With images left, the position moves to the last one, so two images
                    // remaining give position 1. The value is stored in the session and read back,
                    // so the field matches the session.
                    singleCaptureFragment.viewModel.putField(singleCaptureFragment.sessionKey, "galleryPosition", singleCaptureFragment.imagesBase64.size() - 1);
                    singleCaptureFragment.galleryPosition = (int) singleCaptureFragment.viewModel.getDocument(singleCaptureFragment.sessionKey).get("galleryPosition");
                    singleCaptureFragment.showImage(singleCaptureFragment.galleryPosition);
                    // The strip shows the pages left (a copy, so that the adapter sees a new list).
                    if (singleCaptureFragment.galleryMode) {
                        singleCaptureFragment.galleryAdapter.submitList(new ArrayList<>(singleCaptureFragment.imagesBase64));
                    }
                } else {
                    // With no images left, the stored position is 0, the strip is hidden and
                    // Glide's request on the main image is cleared. The image list is dropped from
                    // the session, status is set to false, and the controls return to the
                    // take-photo state.
                    singleCaptureFragment.viewModel.putField(singleCaptureFragment.sessionKey, "galleryPosition", singleCaptureFragment.imagesBase64.size());
                    singleCaptureFragment.galleryPosition = (int) singleCaptureFragment.viewModel.getDocument(singleCaptureFragment.sessionKey).get("galleryPosition");

                    singleCaptureFragment.galleryPreviewContainer.setVisibility(View.GONE);

                    RequestManager rm = Glide.with(singleCaptureFragment);
                    rm.clear(singleCaptureFragment.mainImageView);

                    singleCaptureFragment.viewModel.removeField(singleCaptureFragment.sessionKey, "ImagesBase64");
                    singleCaptureFragment.viewModel.putField(singleCaptureFragment.sessionKey, "status", Boolean.valueOf(false));

                    singleCaptureFragment.retakeImageView.setVisibility(View.GONE);
                    singleCaptureFragment.deleteImageView.setVisibility(View.GONE);
                    singleCaptureFragment.takeImageView.setVisibility(View.VISIBLE);
                    singleCaptureFragment.userPromptText.setVisibility(View.VISIBLE);

                    if (singleCaptureFragment.galleryMode) {
                        // The same list instance is submitted here, unlike the copy above, and
                        // notifyDataSetChanged follows to redraw the strip.
                        singleCaptureFragment.galleryAdapter.submitList(singleCaptureFragment.imagesBase64);
                        singleCaptureFragment.galleryAdapter.notifyDataSetChanged();
                    }
                }

                break;
            case 13:
                UserFormFragment userFormFragment = (UserFormFragment) target;
                // configSource must be a WorkQueueActivity; the click asks it for configuration.
                WorkQueueActivity configSource = (WorkQueueActivity) userFormFragment.configSource;
                configSource.onConfigRequested();
                break;
            case 14:
                WorkQueueCameraPreview cameraPreviewActivity = (WorkQueueCameraPreview) target;
                if (cameraPreviewActivity.getActivity() != null) {
                    // Only a captured bitmap is compressed to JPEG at quality 100 and followed by
                    // RESULT_OK with no data Intent. The activity is finished either way while the
                    // fragment is attached.
                    if (cameraPreviewActivity.capturedBitmap != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        cameraPreviewActivity.capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        cameraPreviewActivity.getActivity().setResult(Activity.RESULT_OK, null);
                    }

                    cameraPreviewActivity.getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

}
