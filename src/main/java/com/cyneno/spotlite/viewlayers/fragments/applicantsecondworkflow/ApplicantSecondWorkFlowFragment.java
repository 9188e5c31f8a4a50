/*
 * Hosts a horizontally paged list of applicant document sections, sends the applicant to a capture
 * screen for the chosen document type and folds each returned result into the activity-scoped
 * DocumentCheckViewModel. One ActivityResultLauncher serves every capture screen, and the
 * "requestCode" extra in the returned data picks the branch that builds or copies field maps,
 * updates statuses and starts the follow-up checks. After the checks, a chain of methods from
 * showExpiryDialog to checkAddressHistory runs step by step; each step either shows a dialog or
 * hands on to the next, and the last one refreshes the page and hides the pre-processing overlay.
 * Most methods read and write viewModel.currentIndex, workflowItems and flags on the view model,
 * so onAttach and onCreateView must run before anything else touches them. RxJava subscriptions to
 * the list adapter's streams are collected in one CompositeDisposable that onDestroy disposes.
 */
package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.UrlQuerySanitizer;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import addresshistory.AddressHistoryDialogListener;

import app.adapters.DocumentListAdapter;

import app.listeners.AddressDataListener;
import app.callbacks.CheckResultCallback;
import app.listeners.DateSelectionListener;
import callbacks.FieldCallbacks;
import callbacks.FormCallbacks;
import app.callbacks.FragmentCallback;
import app.listeners.PhoneDataSource;
import app.callbacks.ResultHolder;
import callbacks.ScreenCallbacks;
import callbacks.SurfaceProvider;
import app.listeners.AddressUrlLoader;
import app.contracts.UserFieldsListener;


import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.addresses.ChecksToRun;
import com.cyneno.spotlite.models.retrofit.apivalidation.ValidationCallbackObject;
import com.cyneno.spotlite.models.retrofit.application.Addresses;
import com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow.A4SnapperActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.BlinkOverlayActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1Activity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;

import app.di.injection.AppComponent;

import app.docfields2.FieldItem;
import app.docfields2.FieldSetRegistry;

import app.documentcheck.DocumentCheckViewModel;


import app.form.AddressPeriodStore;
import app.form.FieldValue;
import app.form.DocumentFormFiller;
import app.dispatch.CallbackHandler;

import app.workqueue.ui.ModifyDataHost;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.scan.keys.CompletionState;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ImageType;
import app.scan.keys.ScanType;
import app.scan.keys.ValidationCheck;
import app.scan.keys.VerificationStatus;
import app.scan.keys.ViewId;



import app.scan.fields.FieldKeys;

import results.ResultStore;

import app.ui.workflow.DocumentStatusViewHolder;

import util.Converters;

import app.viewmodel.MultiDependencyViewModelFactory;

import workflow.CheckDialogNegativeListener;
import app.applicant.workflow.DatePickerFragment;
import app.applicant.workflow.DismissDialogListener;
import workflow.DialogNegativeListener;
import workflow.DialogOkListener;
import workflow.DialogPositiveListener;
import workflow.DialogResultHandler;
import app.applicant.workflow.EditEmailDialogFragment;
import app.applicant.workflow.EditPhoneDialogFragment;
import app.applicant.workflow.EditResultDialogFragment;
import app.applicant.workflow.EmailVerificationDialogFragment;
import app.applicant.workflow.MultipleNamesSelectorFragment;
import app.applicant.workflow.DocumentValidationCallback;
import workflow.WorkFlowEventHandler;
import app.applicant.workflow.ApplicantWorkflowCallback;
import app.applicant.workflow.ApplicantEventHandler;
import app.applicant.workflow.ApplicantResultHandler;

/**
 * Implements twelve listener interfaces so that dialogs, the adapter and the view model can all
 * call back into this one fragment; onCreateView also gives the view model this instance as
 * fragmentView, resultHolder and checkResultCallback.
 */
public class ApplicantSecondWorkFlowFragment extends Fragment implements PhoneDataSource, DateSelectionListener, AddressDataListener, FragmentCallback, CheckResultCallback, FieldCallbacks, ResultHolder, FormCallbacks, ScreenCallbacks, SurfaceProvider, AddressUrlLoader, UserFieldsListener {

    /**
     * Whether fields may be shown as editable; onCreateView sets it to the opposite of
     * ServiceInstance.phoneDrivenOnboarding, and every setShowInProfile call in this class passes
     * it along.
     */
    public boolean editable;
    /**
     * Filled in onAttach from the application component; onCreateView needs it to build the view
     * model, so onAttach must come first.
     */
    public MultiDependencyViewModelFactory viewModelFactory;
    /**
     * Scoped to the host activity through ViewModelProvider, so it outlives this fragment's view
     * and is shared with other fragments of the same activity; it stays null if onCreateView finds
     * no activity.
     */
    public DocumentCheckViewModel viewModel;
    /**
     * Replaced on each scanner result with only the recognizers whose result is not Empty.
     */
    public List<Recognizer<?>> recognizers;
    public DocumentListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * The steps whose dirty flag was set when updateWorkflowList last ran; this is the list the
     * adapter shows, so page positions index into it, while allItems keeps every step.
     */
    public List<DocumentFormFiller> workflowItems;
    /**
     * Every step from the last workflow list, including those not shown; selectActiveItems
     * rewrites their dirty flags, which decides membership of workflowItems on the next
     * updateWorkflowList.
     */
    public List<DocumentFormFiller> allItems;
    /**
     * Overlay shown while a capture result is processed or checks run; most result paths and the
     * dialog chain end by setting it INVISIBLE.
     */
    public CardView preProcessingScreen;
    public CardView submittingApplicationScreen;
    public SnapHelper snapHelper;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Created in onCreateView and disposed in onDestroy; subscribeNameDialog and submitWorkflow
     * also add to it, so they must run after onCreateView.
     */
    public CompositeDisposable disposables;
    /**
     * Condition rule string of the chosen document option, keyed by the page index that was
     * current when onImageRuleSelected ran; an option without a conditionrule stores an empty
     * string.
     */
    public Map<Integer, String> conditionRules = new HashMap<>();
    /**
     * These seven subjects are handed to DocumentListAdapter in onCreateView; the fragment's own
     * subscriptions go through the adapter's stream fields such as indexLiveData.
     */
    public final PublishSubject<Integer> positionSignal = PublishSubject.create();
    public final PublishSubject<Integer> rowSignal = PublishSubject.create();
    public final PublishSubject<Integer> refreshSignal = PublishSubject.create();
    public final PublishSubject<ValidationCallbackObject> validationSignal = PublishSubject.create();
    public final PublishSubject<ArrayList<LinkedTreeMap<String, Object>>> listSignal = PublishSubject.create();
    public final PublishSubject<ExtractedField> fieldSignal = PublishSubject.create();
    public final PublishSubject<Object> actionSignal = PublishSubject.create();

    /**
     * When a fling settles, makes the snapped page current: it drops focus, hides the soft
     * keyboard and stores the page position in viewModel.currentIndex. If the page has a
     * PROFILE_NAME, the index is moved to the first document section with the same profile name,
     * because workflowItems holds only dirty steps and its positions can differ from section
     * positions. For example, page 1 showing profile "B" while sections 0 to 3 carry profiles A,
     * A, A, B leaves currentIndex at 3.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            final DisplayField UI_VALUE = DisplayField.UI_VALUE;
            final ExtractedField PROFILE_NAME = ExtractedField.PROFILE_NAME;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                View snappedView = snapHelper.findSnapView(layoutManager);
                if (snappedView != null) {
                    snappedView.clearFocus();
                    // Clearing focus alone does not close the keyboard, so it is hidden explicitly
                    // against this fragment's window token.
                    InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(requireView().getWindowToken(), 0);
                    int position = layoutManager.getPosition(snappedView);
                    viewModel.currentIndex = position;
                    // A page without PROFILE_NAME, or one whose name matches no section, keeps
                    // currentIndex as the plain page position.
                    if (workflowItems != null && workflowItems.get(position).fieldsByKey.containsKey(PROFILE_NAME)) {
                        String profileName = (String) Objects.requireNonNull(workflowItems.get(position).fieldsByKey.get(PROFILE_NAME)).getValues().get(UI_VALUE);
                        DocumentCheckViewModel documentCheckViewModel = viewModel;
                        documentCheckViewModel.unspecifiedValue = profileName;
                        // select the document section that belongs to the same profile
                        for (int count = 0; ; count++) {
                            List<DocumentFormFiller> sections = documentCheckViewModel.documentSectionsLive.getValue();
                            Objects.requireNonNull(sections);
                            if (count >= sections.size()) {
                                return;
                            }
                            // A section counts only if it has PROFILE_NAME and its UI_VALUE equals
                            // the snapped page's name; Objects.equals lets a null name match a
                            // null value.
                            if (documentCheckViewModel.documentSectionsLive.getValue().get(count).fieldsByKey.containsKey(PROFILE_NAME)
                                    && Objects.equals(documentCheckViewModel.documentSectionsLive.getValue().get(count).fieldsByKey.get(PROFILE_NAME).getValues().get(UI_VALUE), profileName)) {
                                documentCheckViewModel.currentIndex = count;
                                return;
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Registered as a field initializer because an activity-result launcher must be registered
     * before the fragment is started. Every capture screen launched from this class returns
     * through this one callback, which picks its branch from the "requestCode" extra inside the
     * returned data rather than from the launcher. The overlay is shown first for every result,
     * and RESULT_CANCELED hides it again with a toast.
     */
    public final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                final CompletionState NOT_COMPLETE = CompletionState.NOT_COMPLETE;
                final ValidationCheck CONDITION_RULES_CHECK = ValidationCheck.CONDITION_RULES_CHECK;
                final DisplayField UI_VALUE = DisplayField.UI_VALUE;
                final DisplayField VALIDATIONS_MAP = DisplayField.VALIDATIONS_MAP;
                final ExtractedField VALIDATIONS = ExtractedField.VALIDATIONS;
                final ExtractedField FACE_MATCH_CHECK = ExtractedField.FACE_MATCH_CHECK;
                final DisplayField INTNL_VALUE = DisplayField.INTNL_VALUE;
                final ExtractedField DOCUMENT_TYPE = ExtractedField.DOCUMENT_TYPE;
                preProcessingScreen.setVisibility(View.VISIBLE);
                int resultCode = result.getResultCode();
                if (resultCode == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    // Only results whose data carries a "requestCode" extra are processed; 257 is
                    // the code launchScanner sets, 1002 the A4 capture launched in
                    // onImageRuleSelected and 1003 the ePassport flow.
                    if (data != null && data.getExtras().containsKey("requestCode")) {
                        int requestCode = data.getExtras().getInt("requestCode");
                        if (requestCode == 257) {
                            // The current page is saved before the fields are applied so the list
                            // can be scrolled back to it afterwards; without a view model page 0
                            // is used.
                            int index = viewModel != null ? viewModel.currentIndex : 0;
                            // keep only the recognizers that produced a result
                            ArrayList newRecognizerList = new ArrayList<>();
                            // The recognizers are rebuilt from the intent because their results
                            // travel back from the scanning activity as intent extras.
                            RecognizerBundle recognizerBundle = new RecognizerBundle();
                            recognizerBundle.loadFromIntent(data);
                            for (Recognizer recognizer : recognizerBundle.getRecognizers()) {
                                if (((Recognizer.Result) recognizer.getResult()).getResultState() != Recognizer.Result.State.Empty) {
                                    newRecognizerList.add(recognizer);
                                }
                            }
                            // If every result is Empty the list is empty, fieldMap stays an empty
                            // map and applyScanResult receives no fields.
                            recognizers = newRecognizerList;
                            Map fieldMap = new HashMap<>();
                            for (int count = 0; count < recognizers.size(); count++) {
                                if (count < 0 || count >= recognizers.size()) {
                                    throw new IllegalStateException("Recognizer with non empty result on requested position does not exist. Possible cause is that recognizer bundle state has been lost in intent transactions.");
                                }
                                Recognizer recognizer = recognizers.get(count);
                                fieldMap = FieldKeys.EMPTY.forRecognizer(recognizer).extractFields(getContext(), recognizer);
                            }
                            // Merges the extracted fields into the current section under the
                            // recognizer name the view model holds; the type check below reads the
                            // section after this merge.
                            viewModel.applyScanResult(fieldMap, viewModel.getDocumentRecognizer());
                            recyclerView.scrollToPosition(index);
                            // Defaults to a match when the current section has no DOCUMENT_TYPE.
                            // Otherwise the section's INTNL_VALUE document type must equal the
                            // recognizer name: a section typed "IDCard" scanned with the
                            // "Passport" recognizer shows the mismatch dialog and clears the
                            // captured document data.
                            boolean recognisersMatch = true;
                            if (viewModel.hasField(viewModel.currentIndex, DOCUMENT_TYPE)) {
                                List<DocumentFormFiller> sections = viewModel.documentSectionsLive.getValue();
                                Objects.requireNonNull(sections);
                                String documentType = (String) sections.get(viewModel.currentIndex).fieldsByKey.get(DOCUMENT_TYPE).getValues().get(INTNL_VALUE);
                                recognisersMatch = viewModel.getDocumentRecognizer().equals(documentType);
                            }
                            if (!recognisersMatch) {
                                MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
                                alertDialog.setTitle(getString(R.string.re_use_doc_dialog_title));
                                alertDialog.setMessage(getString(R.string.doc_mismatch_dialog_message));
                                alertDialog.setCancelable(false);
                                alertDialog.setPositiveButton(getResources().getString(R.string.DuplicateDocPositive), DismissDialogListener.PLAIN);
                                alertDialog.create();
                                alertDialog.show();
                                // The data is cleared right after the non-cancelable dialog is
                                // shown; the dialog's only button just dismisses it.
                                viewModel.clearDocumentData();
                            } else {
                                // When the document cannot be reused, optional checks are marked
                                // not pending and startDocumentChecks takes over; the early return
                                // leaves the status update and the overlay to that chain.
                                if (!viewModel.tryReuseExistingDocument()) {
                                    viewModel.optionalChecksPending = false;
                                    startDocumentChecks();
                                    return;
                                }
                                // tryReuseExistingDocument returned true, so only the re-use
                                // dialog is shown and no checks start here.
                                MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
                                alertDialog.setTitle(getResources().getString(R.string.re_use_doc_dialog_title));
                                alertDialog.setMessage(getString(R.string.re_use_doc_dialog_message));
                                alertDialog.setCancelable(false);
                                alertDialog.setPositiveButton(getResources().getString(R.string.DuplicateDocPositive), DismissDialogListener.PLAIN);
                                alertDialog.create();
                                alertDialog.show();
                            }
                            // Both the mismatch path and the re-use path end here: the capture
                            // status on the last page is recomputed, the current page redrawn and
                            // the overlay hidden.
                            updateCaptureStatus();
                            viewModel.setShowInProfile(viewModel.currentIndex, editable);
                            adapter.notifyItemChanged(viewModel.currentIndex);
                            preProcessingScreen.setVisibility(View.INVISIBLE);
                        } else if (requestCode == 1002) {
                            // The A4 path has no recognizer output, so the field map is built by
                            // hand from values that onImageRuleSelected stored on the view model:
                            // documentType as title, documentCode as internal code, and cropImage.
                            int index = viewModel != null ? viewModel.currentIndex : 0;
                            Context context = getContext();
                            HashMap<ExtractedField, FieldValue> fieldMap = new HashMap<>();
                            String documentTitle = viewModel.documentType;
                            String documentCode = viewModel.documentCode;
                            String typeCode = viewModel.getSectionKey();
                            boolean crop = viewModel.cropImage;
                            fieldMap.clear();
                            HashMap<ExtractedField, VerificationStatus> validations = new HashMap<>();
                            // RTW and NINumber documents skip the expiry check (NA) while every
                            // other category starts it as PENDING; the validation and status
                            // checks always start PENDING and the face match is NA. For example, a
                            // POA document gets EXPIRY_CHECK PENDING.
                            String category = ServiceInstance.getInstance().normaliseDocType(typeCode);
                            if (!category.equals("RTW") && !category.equals("NINumber")) {
                                validations.put(ExtractedField.EXPIRY_CHECK, VerificationStatus.PENDING);
                            } else {
                                validations.put(ExtractedField.EXPIRY_CHECK, VerificationStatus.NA);
                            }
                            validations.put(ExtractedField.VALIDATION_CHECK, VerificationStatus.PENDING);
                            validations.put(FACE_MATCH_CHECK, VerificationStatus.NA);
                            validations.put(ExtractedField.STATUS, VerificationStatus.PENDING);
                            // The validations entry only carries the check map and is kept out of
                            // the profile view.
                            FieldValue.FieldValueBuilder validationsBuilder = new FieldValue.FieldValueBuilder();
                            validationsBuilder.values.put(VALIDATIONS_MAP, validations);
                            validationsBuilder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.FALSE);
                            fieldMap.put(VALIDATIONS, validationsBuilder.build());

                            // DOCUMENT_TYPE is shown read-only as a TEXT_VIEW, with the option
                            // title as UI_VALUE and its internal code as INTNL_VALUE.
                            FieldValue.FieldValueBuilder documentTypeBuilder = new FieldValue.FieldValueBuilder();
                            documentTypeBuilder.values.put(DisplayField.KEY_REFERENCE, DOCUMENT_TYPE);
                            documentTypeBuilder.values.put(DisplayField.INTNL_KEY, context.getString(R.string.FieldsDocumentType));
                            documentTypeBuilder.values.put(INTNL_VALUE, documentCode);
                            documentTypeBuilder.values.put(DisplayField.UI_LABEL, context.getString(R.string.PPMRTDDocumentType));
                            documentTypeBuilder.values.put(UI_VALUE, documentTitle);
                            documentTypeBuilder.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                            documentTypeBuilder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
                            fieldMap.put(DOCUMENT_TYPE, documentTypeBuilder.build());

                            // First and last name start empty and use EDIT_TEXT_VIEW, so the
                            // applicant can type them in on the page.
                            FieldValue.FieldValueBuilder firstNameBuilder = new FieldValue.FieldValueBuilder();
                            firstNameBuilder.values.put(DisplayField.KEY_REFERENCE, ExtractedField.FIRST_NAME);
                            firstNameBuilder.values.put(DisplayField.INTNL_KEY, context.getString(R.string.FieldsFirstName));
                            firstNameBuilder.values.put(INTNL_VALUE, "");
                            firstNameBuilder.values.put(DisplayField.UI_LABEL, context.getString(R.string.CSFirstName));
                            firstNameBuilder.values.put(UI_VALUE, "");
                            firstNameBuilder.values.put(DisplayField.VIEW_TYPE, ViewId.EDIT_TEXT_VIEW);
                            firstNameBuilder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
                            fieldMap.put(ExtractedField.FIRST_NAME, firstNameBuilder.build());

                            FieldValue.FieldValueBuilder lastNameBuilder = new FieldValue.FieldValueBuilder();
                            lastNameBuilder.values.put(DisplayField.KEY_REFERENCE, ExtractedField.LAST_NAME);
                            lastNameBuilder.values.put(DisplayField.INTNL_KEY, context.getString(R.string.FieldsLastName));
                            lastNameBuilder.values.put(INTNL_VALUE, "");
                            lastNameBuilder.values.put(DisplayField.UI_LABEL, context.getString(R.string.CSLastName));
                            lastNameBuilder.values.put(UI_VALUE, "");
                            lastNameBuilder.values.put(DisplayField.VIEW_TYPE, ViewId.EDIT_TEXT_VIEW);
                            lastNameBuilder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
                            fieldMap.put(ExtractedField.LAST_NAME, lastNameBuilder.build());

                            // Only NINumber documents get an NI number field; it starts empty and
                            // read-only.
                            if (category.equals("NINumber")) {
                                FieldValue.FieldValueBuilder niNumberBuilder = new FieldValue.FieldValueBuilder();
                                niNumberBuilder.values.put(DisplayField.KEY_REFERENCE, ExtractedField.NI_NUMBER);
                                niNumberBuilder.values.put(DisplayField.INTNL_KEY, context.getString(R.string.FieldsNINumber));
                                niNumberBuilder.values.put(INTNL_VALUE, "");
                                niNumberBuilder.values.put(DisplayField.UI_LABEL, context.getString(R.string.CSNINumber));
                                niNumberBuilder.values.put(UI_VALUE, "");
                                niNumberBuilder.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                                niNumberBuilder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
                                fieldMap.put(ExtractedField.NI_NUMBER, niNumberBuilder.build());
                            }
                            // POA documents get one blank, unchecked address and an empty issue
                            // date; checkAddressHistory later walks the ADDRESS_ARRAY list built
                            // here.
                            if (category.equals("POA")) {
                                ArrayList<Addresses> addressList = new ArrayList<>();
                                Addresses addresses = new Addresses();
                                addresses.setCity("");
                                addresses.setLine1("");
                                addresses.setLine2("");
                                addresses.setPostcode("");
                                addresses.setCountry("");
                                addresses.setChecked(false);
                                addressList.add(addresses);
                                FieldValue.FieldValueBuilder addressesBuilder = new FieldValue.FieldValueBuilder();
                                addressesBuilder.values.put(DisplayField.ADDRESS_ARRAY, addressList);
                                addressesBuilder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.FALSE);
                                fieldMap.put(ExtractedField.ADDRESSES, addressesBuilder.build());

                                FieldValue.FieldValueBuilder issueDateBuilder = new FieldValue.FieldValueBuilder();
                                issueDateBuilder.values.put(DisplayField.KEY_REFERENCE, ExtractedField.ISSUE_DATE);
                                issueDateBuilder.values.put(DisplayField.INTNL_KEY, context.getString(R.string.FieldsIssueDate));
                                issueDateBuilder.values.put(INTNL_VALUE, "");
                                issueDateBuilder.values.put(DisplayField.UI_LABEL, context.getString(R.string.PPIssueDate));
                                issueDateBuilder.values.put(UI_VALUE, "");
                                issueDateBuilder.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                                issueDateBuilder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
                                fieldMap.put(ExtractedField.ISSUE_DATE, issueDateBuilder.build());
                            }
                            // The captured page arrives through the shared ServiceInstance rather
                            // than through the result intent.
                            byte[] imageBytes = ServiceInstance.getInstance().photoBytes;
                            Bitmap decoded = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                            Bitmap fullDocument = Bitmap.createScaledBitmap(decoded, decoded.getWidth(), decoded.getHeight(), true);
                            // the cropped image keeps the top third of the page
                            Bitmap croppedDocument = crop
                                    ? Bitmap.createBitmap(fullDocument, 0, 0, fullDocument.getWidth(), fullDocument.getHeight() / 3)
                                    : fullDocument;
                            // With crop set, a 1200 x 1800 page gives a 1200 x 600 cropped bitmap,
                            // the height divided by 3 with integer division; without crop both map
                            // entries refer to the same full bitmap.
                            HashMap<ImageType, Bitmap> images = new HashMap<>();
                            images.put(ImageType.FULL_DOCUMENT, fullDocument);
                            images.put(ImageType.CROPPED_DOCUMENT, croppedDocument);
                            FieldValue.FieldValueBuilder imagesBuilder = new FieldValue.FieldValueBuilder();
                            imagesBuilder.values.put(DisplayField.IMAGE_MAP, images);
                            imagesBuilder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.FALSE);
                            fieldMap.put(ExtractedField.IMAGE_MAP, imagesBuilder.build());

                            // Same merge and scroll-back as the 257 branch, but no reuse test or
                            // type check follows.
                            viewModel.applyScanResult(fieldMap, viewModel.getDocumentRecognizer());
                            recyclerView.scrollToPosition(index);
                            DocumentCheckViewModel documentCheckViewModel = viewModel;
                            // A fresh LiveData replaces checkStatusLive so observers of the old
                            // instance never see this map. Setting the value before observing
                            // means the new observer receives the CONDITION_RULES_CHECK
                            // NOT_COMPLETE map as soon as the view lifecycle is active; the
                            // overlay stays visible meanwhile.
                            documentCheckViewModel.checkStatusLive = null;
                            documentCheckViewModel.checkStatusLive = new MutableLiveData<>();
                            HashMap<ValidationCheck, CompletionState> map = new HashMap<>();
                            documentCheckViewModel.conditionCheckPending = true;
                            map.put(CONDITION_RULES_CHECK, NOT_COMPLETE);
                            documentCheckViewModel.checkStatusLive.setValue(map);
                            documentCheckViewModel.checkStatusLive.observe(getViewLifecycleOwner(), new ApplicantWorkflowCallback(this, 3));
                        } else if (requestCode == 1003 && data.getExtras().containsKey("Skipped")) {
                            if (data.getExtras().getBoolean("Skipped")) {
                                // When the chip read was skipped, the fields stored in ResultStore
                                // are merged like an ordinary scan and the reuse test chooses
                                // between the re-use dialog and startDocumentChecks; unlike the
                                // 257 branch, reloadPending is also set before the checks.
                                DocumentCheckViewModel documentCheckViewModel = viewModel;
                                int index = documentCheckViewModel != null ? documentCheckViewModel.currentIndex : 0;
                                documentCheckViewModel.applyScanResult((Map) ResultStore.getInstance().fieldValueMap, viewModel.getDocumentRecognizer());
                                recyclerView.scrollToPosition(index);
                                if (viewModel.tryReuseExistingDocument()) {
                                    viewModel.setShowInProfile(viewModel.currentIndex, editable);
                                    adapter.notifyItemChanged(viewModel.currentIndex);
                                    preProcessingScreen.setVisibility(View.INVISIBLE);
                                    MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
                                    alertDialog.setTitle(getResources().getString(R.string.re_use_doc_dialog_title));
                                    alertDialog.setMessage(getString(R.string.re_use_doc_dialog_message));
                                    alertDialog.setCancelable(false);
                                    alertDialog.setPositiveButton(getResources().getString(R.string.DuplicateDocPositive), DismissDialogListener.PLAIN);
                                    alertDialog.create();
                                    alertDialog.show();
                                    updateCaptureStatus();
                                } else {
                                    viewModel.optionalChecksPending = false;
                                    viewModel.reloadPending = true;
                                    startDocumentChecks();
                                }
                            } else {
                                // Chip data path: it only acts when the EPASSPORT extra is true.
                                int index = viewModel != null ? viewModel.currentIndex : 0;
                                if (data.getBooleanExtra("EPASSPORT", false)) {
                                    Map updatedList = (Map) ResultStore.getInstance().fieldValueMap;
                                    final DocumentStatusViewHolder.ValidationState AMBER = DocumentStatusViewHolder.ValidationState.WARNING;
                                    final ExtractedField SELFIE_VIEW = ExtractedField.SELFIE_VIEW;
                                    final DocumentStatusViewHolder.DocumentStage STATUS = DocumentStatusViewHolder.DocumentStage.ACCEPTED;
                                    final DocumentStatusViewHolder.ValidationState GREEN = DocumentStatusViewHolder.ValidationState.VALID;
                                    final DocumentStatusViewHolder.DocumentStage CHIP_VERIFIED = DocumentStatusViewHolder.DocumentStage.VALIDATED;
                                    final ExtractedField FACE_CHECK_CHECKED = ExtractedField.FACE_CHECK_CHECKED;
                                    final ExtractedField IMAGE_RULES = ExtractedField.IMAGE_RULES;
                                    // Flags from any earlier check run are reset and the
                                    // IMAGE_RULES label is cleared before the chip result is
                                    // applied; conditionCheckPending is set to true.
                                    DocumentCheckViewModel documentCheckViewModel = viewModel;
                                    documentCheckViewModel.clearDocumentData();
                                    documentCheckViewModel.rulesRunning = false;
                                    documentCheckViewModel.conditionRulesPending = false;
                                    documentCheckViewModel.conditionCheckPending = true;
                                    documentCheckViewModel.conditionalAccepted = false;
                                    documentCheckViewModel.passportFlowPending = false;
                                    documentCheckViewModel.faceCheckPending = false;
                                    documentCheckViewModel.expiryCheckRequired = false;
                                    documentCheckViewModel.setStatusLabel(documentCheckViewModel.currentIndex, IMAGE_RULES, "");
                                    // The chip result goes into the current section only after the
                                    // sections have loaded, by handing the ResultStore map to
                                    // fillDocument.
                                    if (documentCheckViewModel.isDataLoaded()) {
                                        List<DocumentFormFiller> sections = documentCheckViewModel.documentSectionsLive.getValue();
                                        Objects.requireNonNull(sections);
                                        sections.get(documentCheckViewModel.currentIndex).fillDocument(updatedList);
                                        // With a VALIDATIONS entry, the FACE_MATCH_CHECK status
                                        // picks one of three outcomes, each writing section 0's
                                        // FACE_CHECK_CHECKED field and statuses, merging the
                                        // validation map into the current section and setting its
                                        // IMAGE_RULES label; the code expects section 0 to hold
                                        // FACE_CHECK_CHECKED. Without FACE_MATCH_CHECK in the map
                                        // none of this runs.
                                        if (updatedList.containsKey(VALIDATIONS)) {
                                            FieldValue validationsField = (FieldValue) updatedList.get(VALIDATIONS);
                                            Objects.requireNonNull(validationsField);
                                            Map<DisplayField, Object> values = validationsField.getValues();
                                            Map validationMap = (Map) values.get(VALIDATIONS_MAP);
                                            Objects.requireNonNull(validationMap);
                                            if (validationMap.containsKey(FACE_MATCH_CHECK)) {
                                                if (Objects.equals(validationMap.get(FACE_MATCH_CHECK), VerificationStatus.PASSED)) {
                                                    // face match passed: face check and ePassport are both accepted
                                                    Objects.requireNonNull(documentCheckViewModel.documentSectionsLive.getValue().get(0).fieldsByKey.get(FACE_CHECK_CHECKED)).getValues().put(INTNL_VALUE, "PASSED");
                                                    Objects.requireNonNull(documentCheckViewModel.documentSectionsLive.getValue().get(0).fieldsByKey.get(FACE_CHECK_CHECKED)).getValues().put(UI_VALUE, "PASSED");
                                                    // A pass sets both the VALIDATED and the ACCEPTED
                                                    // stage to VALID on section 0 and on the current
                                                    // section, marks the current section submitted and
                                                    // clears conditionalAccepted.
                                                    documentCheckViewModel.updateDocumentStatus(0, CHIP_VERIFIED, GREEN, documentCheckViewModel.staffDriven);
                                                    documentCheckViewModel.updateDocumentStatus(0, STATUS, GREEN, documentCheckViewModel.staffDriven);
                                                    documentCheckViewModel.setStatusLabel(0, SELFIE_VIEW, "Selfie Photo  - " + Converters.documentStatusName(1));
                                                    validationMap.put(FACE_MATCH_CHECK, VerificationStatus.PASSED);
                                                    values.put(VALIDATIONS_MAP, validationMap);
                                                    FieldValue currentValidations = documentCheckViewModel.documentSectionsLive.getValue().get(documentCheckViewModel.currentIndex).fieldsByKey.get(VALIDATIONS);
                                                    Objects.requireNonNull(currentValidations);
                                                    currentValidations.getValues().putAll(values);
                                                    documentCheckViewModel.updateDocumentStatus(documentCheckViewModel.currentIndex, CHIP_VERIFIED, GREEN, documentCheckViewModel.staffDriven);
                                                    documentCheckViewModel.updateDocumentStatus(documentCheckViewModel.currentIndex, STATUS, GREEN, documentCheckViewModel.staffDriven);
                                                    // The label is the DOCUMENT_TYPE UI_VALUE from the
                                                    // chip data followed by the text
                                                    // Converters.documentStatusName returns for 1.
                                                    String documentName = (String) Objects.requireNonNull((FieldValue) updatedList.get(DOCUMENT_TYPE)).getValues().get(UI_VALUE)
                                                            + " - " + Converters.documentStatusName(1);
                                                    documentCheckViewModel.setStatusLabel(documentCheckViewModel.currentIndex, IMAGE_RULES, documentName);
                                                    documentCheckViewModel.documentSectionsLive.getValue().get(documentCheckViewModel.currentIndex).submitted = true;
                                                    documentCheckViewModel.conditionalAccepted = false;
                                                } else if (Objects.equals(validationMap.get(FACE_MATCH_CHECK), VerificationStatus.WARN)) {
                                                    // face match warning: the ePassport is conditionally accepted
                                                    documentCheckViewModel.setInternalValue(0, FACE_CHECK_CHECKED, "FAILED");
                                                    documentCheckViewModel.setUiValue(0, FACE_CHECK_CHECKED, "FAILED");
                                                    // On WARN the chip stage stays VALID but ACCEPTED
                                                    // becomes WARNING on both sections; the section
                                                    // still counts as submitted and conditionalAccepted
                                                    // is set, which makes showFaceMatchDialog show its
                                                    // face check dialog later.
                                                    documentCheckViewModel.updateDocumentStatus(0, CHIP_VERIFIED, GREEN, documentCheckViewModel.staffDriven);
                                                    documentCheckViewModel.updateDocumentStatus(0, STATUS, AMBER, documentCheckViewModel.staffDriven);
                                                    documentCheckViewModel.setStatusLabel(0, SELFIE_VIEW, "Selfie Photo  - " + Converters.documentStatusName(1));
                                                    validationMap.put(FACE_MATCH_CHECK, VerificationStatus.WARN);
                                                    values.put(VALIDATIONS_MAP, validationMap);
                                                    FieldValue currentValidations = documentCheckViewModel.documentSectionsLive.getValue().get(documentCheckViewModel.currentIndex).fieldsByKey.get(VALIDATIONS);
                                                    Objects.requireNonNull(currentValidations);
                                                    currentValidations.getValues().putAll(values);
                                                    documentCheckViewModel.updateDocumentStatus(documentCheckViewModel.currentIndex, CHIP_VERIFIED, GREEN, documentCheckViewModel.staffDriven);
                                                    documentCheckViewModel.updateDocumentStatus(documentCheckViewModel.currentIndex, STATUS, AMBER, documentCheckViewModel.staffDriven);
                                                    String documentName = (String) Objects.requireNonNull((FieldValue) updatedList.get(DOCUMENT_TYPE)).getValues().get(UI_VALUE)
                                                            + " - CONDITIONALLY ACCEPTED";
                                                    documentCheckViewModel.setStatusLabel(documentCheckViewModel.currentIndex, IMAGE_RULES, documentName);
                                                    documentCheckViewModel.documentSectionsLive.getValue().get(documentCheckViewModel.currentIndex).submitted = true;
                                                    documentCheckViewModel.conditionalAccepted = true;
                                                } else {
                                                    // face match failed
                                                    FieldValue faceCheckDocument = documentCheckViewModel.documentSectionsLive.getValue().get(0).fieldsByKey.get(FACE_CHECK_CHECKED);
                                                    Objects.requireNonNull(faceCheckDocument);
                                                    faceCheckDocument.getValues().put(INTNL_VALUE, "FAILED");
                                                    Objects.requireNonNull(documentCheckViewModel.documentSectionsLive.getValue().get(0).fieldsByKey.get(FACE_CHECK_CHECKED)).getValues().put(UI_VALUE, "FAILED");
                                                    // Any other status, FAILED included, puts both
                                                    // section 0 stages at WARNING and both
                                                    // current-section stages at ERROR, records FAILED in
                                                    // the map, leaves the section unsubmitted and still
                                                    // sets conditionalAccepted, so the face check dialog
                                                    // follows here as well.
                                                    documentCheckViewModel.updateDocumentStatus(0, CHIP_VERIFIED, AMBER, documentCheckViewModel.staffDriven);
                                                    documentCheckViewModel.updateDocumentStatus(0, STATUS, AMBER, documentCheckViewModel.staffDriven);
                                                    documentCheckViewModel.setStatusLabel(0, SELFIE_VIEW, "Selfie Photo  - " + AMBER);
                                                    validationMap.put(FACE_MATCH_CHECK, VerificationStatus.FAILED);
                                                    values.put(VALIDATIONS_MAP, validationMap);
                                                    FieldValue currentValidations = documentCheckViewModel.documentSectionsLive.getValue().get(documentCheckViewModel.currentIndex).fieldsByKey.get(VALIDATIONS);
                                                    Objects.requireNonNull(currentValidations);
                                                    currentValidations.getValues().putAll(values);
                                                    documentCheckViewModel.updateDocumentStatus(documentCheckViewModel.currentIndex, CHIP_VERIFIED, DocumentStatusViewHolder.ValidationState.ERROR, documentCheckViewModel.staffDriven);
                                                    documentCheckViewModel.updateDocumentStatus(documentCheckViewModel.currentIndex, STATUS, DocumentStatusViewHolder.ValidationState.ERROR, documentCheckViewModel.staffDriven);
                                                    // The label suffix here is the string form of the
                                                    // WARNING constant held in AMBER.
                                                    String documentName = (String) Objects.requireNonNull((FieldValue) updatedList.get(DOCUMENT_TYPE)).getValues().get(UI_VALUE)
                                                            + " - " + AMBER;
                                                    documentCheckViewModel.setStatusLabel(documentCheckViewModel.currentIndex, IMAGE_RULES, documentName);
                                                    documentCheckViewModel.documentSectionsLive.getValue().get(documentCheckViewModel.currentIndex).submitted = false;
                                                    documentCheckViewModel.conditionalAccepted = true;
                                                }
                                                // Whatever the face match outcome, the current
                                                // section's PROVIDED stage becomes VALID.
                                                documentCheckViewModel.updateDocumentStatus(documentCheckViewModel.currentIndex, DocumentStatusViewHolder.DocumentStage.PROVIDED, GREEN, documentCheckViewModel.staffDriven);
                                            }
                                        } else if (documentCheckViewModel.documentSectionsLive.getValue() != null) {
                                            documentCheckViewModel.documentSectionsLive.getValue().get(documentCheckViewModel.currentIndex).fieldsByKey = updatedList;
                                        }
                                    }
                                    recyclerView.scrollToPosition(index);
                                    // Same handoff pattern as runFaceAndExpiryChecks, but with the
                                    // face and expiry checks already COMPLETE and only
                                    // CONDITION_RULES_CHECK outstanding; expiryCheckRequired is
                                    // recomputed from isExpiryCheckPassed for the expiry dialog.
                                    // The AtomicBoolean is shared with the CallbackHandler
                                    // observer.
                                    AtomicBoolean handled = new AtomicBoolean(false);
                                    DocumentCheckViewModel checkViewModel = viewModel;
                                    checkViewModel.optionalChecksLive = null;
                                    checkViewModel.optionalChecksLive = new MutableLiveData<>();
                                    HashMap<ValidationCheck, CompletionState> map = new HashMap<>();
                                    checkViewModel.conditionCheckPending = true;
                                    checkViewModel.rulesRunning = false;
                                    checkViewModel.conditionRulesPending = false;
                                    map.put(ValidationCheck.FACE_CHECK, CompletionState.COMPLETE);
                                    checkViewModel.expiryCheckRequired = !checkViewModel.isExpiryCheckPassed();
                                    map.put(ValidationCheck.EXPIRY_CHECK, CompletionState.COMPLETE);
                                    checkViewModel.conditionRulesPending = false;
                                    map.put(CONDITION_RULES_CHECK, NOT_COMPLETE);
                                    checkViewModel.optionalChecksLive.setValue(map);
                                    checkViewModel.optionalChecksLive.observe(getViewLifecycleOwner(), new CallbackHandler(this, handled, 6));
                                }
                            }
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(getContext(), "Scan cancelled!", Toast.LENGTH_SHORT).show();
                    preProcessingScreen.setVisibility(View.INVISIBLE);
                }
            });

    /**
     * Rebuilds both step lists from a freshly loaded workflow: allItems gets every step and
     * workflowItems only the dirty ones, in the same order. A step goes to ChecksToRun when it has
     * an internal code and is either at stage 0.0 or dirty; && binds tighter than ||, so a
     * non-dirty stage 2.0 step with a code is left out while a non-dirty stage 0.0 step with a
     * code is kept. A null list changes nothing.
     */
    private void updateWorkflowList(List workflowList) {
        if (workflowList != null) {
            workflowItems = new ArrayList<>();
            ArrayList steps = new ArrayList<>();
            allItems = steps;
            steps.addAll(workflowList);
            ArrayList<DocumentFormFiller> checksList = new ArrayList<>();
            for (DocumentFormFiller step : (List<DocumentFormFiller>) workflowList) {
                if (step.dirty) {
                    workflowItems.add(step);
                }
                if (step.wfStage == 0.0 && step.internalCode != null || step.dirty && step.internalCode != null) {
                    checksList.add(step);
                }
            }
            ChecksToRun.getInstance().setChecksToPerform(checksList);
            // The adapter is cleared before it gets the new list, so the pages show exactly
            // workflowItems.
            adapter.submitList(null);
            adapter.submitList(workflowItems);
            // Returns the pager to the page the view model considers current.
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().scrollToPosition(viewModel.currentIndex);
            }
            // Work interrupted by the reload is resumed: pending required checks are observed
            // again, and once addresses have loaded (see observeWorkflowState) the loading stream
            // is observed once more.
            if (viewModel.requiredChecksPending) {
                viewModel.runRequiredChecks().observe(getViewLifecycleOwner(), new ApplicantResultHandler(this, 2));
            }
            if (viewModel.addressesLoaded) {
                viewModel.getLoadingLive().observe(getViewLifecycleOwner(), new ApplicantEventHandler(this, 2));
            }
        }
    }

    /**
     * Marks addresses as loaded so that later updateWorkflowList calls also observe the loading
     * stream, then observes it now.
     */
    public final void observeWorkflowState() {
        viewModel.addressesLoaded = true;
        viewModel.getLoadingLive().observe(getViewLifecycleOwner(), new ApplicantWorkflowCallback(this, 4));
    }

    /**
     * Part of the post-check dialog chain: showExpiryDialog, showFaceCheckWarning,
     * showFaceMatchDialog, showSurnameDialog, checkAddressHistory. Each step either shows a
     * dialog, whose buttons hand on to listener objects built with this fragment, or calls the
     * next step directly. Here a pending passport flow replaces the rest of the chain: the
     * certificate question is shown only when faceCheckPending is also set, and otherwise the
     * chain stops with the overlay hidden.
     */
    public final void showFaceCheckWarning() {
        viewModel.setShowInProfile(viewModel.currentIndex, editable);
        if (viewModel.passportFlowPending) {
            preProcessingScreen.setVisibility(View.INVISIBLE);
            // The dialog text is the rule's question, which applyCertificateRule stored in
            // issuingAuthority, and the section named by the rule's updatecertsection value is
            // applied before the question is shown.
            String message = viewModel.issuingAuthority;
            if (viewModel.faceCheckPending) {
                viewModel.setCertificateSectionName(viewModel.documentIssue);
                MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
                alertDialog.setTitle(getResources().getString(R.string.face_check_dialog_title));
                alertDialog.setMessage(message);
                alertDialog.setCancelable(false);
                alertDialog.setNegativeButton(getResources().getString(R.string.CertificateDialogNegative), new DialogNegativeListener(this, 0));
                alertDialog.setPositiveButton(getResources().getString(R.string.CertificateDialogPositive), new DialogPositiveListener(this, 0));
                alertDialog.create();
                alertDialog.show();
            }
        } else {
            showFaceMatchDialog();
        }
    }

    /**
     * Entry of the dialog chain. An expiry dialog appears only when expiryCheckRequired is set and
     * the onboarding is not phone driven; its OK button just dismisses, so the chain ends there.
     * Phone-driven onboarding redraws the pages but skips the dialog and falls through to
     * showFaceCheckWarning, as does a passed expiry check.
     */
    public final void showExpiryDialog() {
        if (viewModel.expiryCheckRequired) {
            viewModel.setShowInProfile(viewModel.currentIndex, editable);
            adapter.notifyItemChanged(viewModel.currentIndex);
            // Page 0 is redrawn as well because the ePassport path writes face check results into
            // section 0.
            adapter.notifyItemChanged(0);
            preProcessingScreen.setVisibility(View.INVISIBLE);
            if (!ServiceInstance.getInstance().phoneDrivenOnboarding) {
                String expiryData = String.format(getString(R.string.expiry_check_dialog_content), viewModel.getUiValue(viewModel.currentIndex, ExtractedField.EXPIRY_DATA));
                MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
                alertDialog.setTitle(getResources().getString(R.string.expiry_check_dialog_title));
                alertDialog.setMessage(expiryData);
                alertDialog.setCancelable(false);
                alertDialog.setNegativeButton(getResources().getString(R.string.SROk), DismissDialogListener.PLAIN);
                alertDialog.create();
                alertDialog.show();
                return;
            }
        }
        showFaceCheckWarning();
    }

    /**
     * conditionalAccepted comes from the ePassport result on a WARN or failed face match; only
     * then is the face check dialog shown, otherwise the surname check follows.
     */
    public final void showFaceMatchDialog() {
        if (viewModel.conditionalAccepted) {
            MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
            alertDialog.setTitle(getResources().getString(R.string.face_check_dialog_title));
            alertDialog.setMessage(getResources().getString(R.string.face_check_dialog_message));
            alertDialog.setCancelable(false);
            alertDialog.setNegativeButton(getResources().getString(R.string.SROk), new DialogOkListener(this, 0));
            alertDialog.create();
            alertDialog.show();
        } else {
            showSurnameDialog();
        }
    }

    /**
     * A mismatch reported by checkNameMismatch shows the surname dialog; otherwise the address
     * history check runs.
     */
    public final void showSurnameDialog() {
        if (viewModel.checkNameMismatch()) {
            MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
            alertDialog.setTitle(getResources().getString(R.string.surname_check_dialog_title));
            alertDialog.setMessage(getResources().getString(R.string.surname_mismatch_dialog_message));
            alertDialog.setCancelable(false);
            alertDialog.setNegativeButton(getResources().getString(R.string.SROk), new DialogOkListener(this, 1));
            alertDialog.create();
            alertDialog.show();
        } else {
            checkAddressHistory();
        }
    }

    /**
     * Last step of the dialog chain. For POA documents every address's fromDate is parsed as
     * yyyy-MM-dd and compared with a cutoff addressPeriod years before now; each address starting
     * after the cutoff shows the address history dialog and each one before it redraws the pages
     * and hides the overlay, so one list can produce several dialogs. An empty list does neither.
     * Other document types just refresh the capture status and the pages.
     */
    public final void checkAddressHistory() {
        String typeCode = viewModel.getSectionKey();
        if (ServiceInstance.getInstance().normaliseDocType(typeCode).equals("POA")) {
            // The current section must hold an ADDRESSES field; a null address array is treated as
            // an empty list.
            ArrayList addressList = (ArrayList) ((FieldValue) viewModel.getFieldsAtCurrent().get(ExtractedField.ADDRESSES)).getValues().get(DisplayField.ADDRESS_ARRAY);
            if (addressList == null) {
                addressList = new ArrayList<>();
            }
            for (int i = 0; i < addressList.size(); i++) {
                String fromDate = ((Addresses) addressList.get(i)).getFromDate();
                try {
                    SimpleDateFormat dateFromFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date dateFrom = new Date(dateFromFormat.parse(fromDate).getTime());
                    Calendar calendarToday = Calendar.getInstance();
                    // With addressPeriod 3, an address whose fromDate is two years ago lies after
                    // the cutoff three years back and triggers the dialog, while one from five
                    // years ago does not.
                    calendarToday.add(Calendar.YEAR, AddressPeriodStore.getInstance().addressPeriod * -1);
                    // the address history does not cover the required period
                    if (dateFrom.after(calendarToday.getTime())) {
                        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
                        String content = getString(R.string.address_history_dialog_title_content, Integer.valueOf(3));
                        alertDialog.setTitle(getResources().getString(R.string.address_history_dialog_title));
                        alertDialog.setMessage(content);
                        alertDialog.setCancelable(false);
                        alertDialog.setNegativeButton(getResources().getString(R.string.SROk), new AddressHistoryDialogListener(this, 1));
                        alertDialog.create();
                        alertDialog.show();
                    } else {
                        viewModel.setShowInProfile(viewModel.currentIndex, editable);
                        adapter.notifyItemChanged(viewModel.currentIndex);
                        adapter.notifyItemChanged(0);
                        preProcessingScreen.setVisibility(View.INVISIBLE);
                    }
                } catch (ParseException e) {
                    // An unparseable date only logs the stack trace, and that address is skipped.
                    e.printStackTrace();
                }
            }
        } else {
            viewModel.setShowInProfile(viewModel.currentIndex, editable);
            updateCaptureStatus();
            adapter.notifyItemChanged(viewModel.currentIndex);
            adapter.notifyItemChanged(0);
            preProcessingScreen.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces selfieAvailableLive with a new LiveData already holding hasRequiredAddressDocs(),
     * so the new observer gets that value at once and observers of the old instance see nothing
     * more.
     */
    public final void observeValidationRules() {
        DocumentCheckViewModel documentCheckViewModel = viewModel;
        documentCheckViewModel.selfieAvailableLive = null;
        (documentCheckViewModel.selfieAvailableLive = new MutableLiveData<>()).setValue(documentCheckViewModel.hasRequiredAddressDocs());
        documentCheckViewModel.selfieAvailableLive.observe(getViewLifecycleOwner(), new ApplicantEventHandler(this, 3));
    }

    /**
     * Opens the scanning overlay for a recognizer type with the two instruction texts; requestCode
     * 257 routes its result to the recognizer branch of scanLauncher.
     */
    public final void launchScanner(Serializable scanType, String page1Message, String page2Message) {
        Intent intent = new Intent(getActivity(), BlinkOverlayActivity.class);
        intent.putExtra("Recogniser", scanType);
        intent.putExtra("Message1", page1Message);
        intent.putExtra("Message2", page2Message);
        intent.putExtra("requestCode", 257);
        scanLauncher.launch(intent, null);
    }

    /**
     * Picks the workflow steps a rule enables for the section at position. The "workflowrule" map
     * names a testField, a test and the testcase values; an empty testField returns the
     * activewfsteps_iftrue list unconditionally. Otherwise the field value is compared with the
     * case list and the iftrue or iffalse list is returned; a test matching neither equality
     * string returns an empty list, and a missing list key yields null.
     */
    public final List<Double> getActiveStepsFromRule(LinkedTreeMap<String, Object> rulesMap, int position) {
        LinkedTreeMap ruleMap = (LinkedTreeMap) rulesMap.get("workflowrule");
        if (ruleMap == null) {
            ruleMap = new LinkedTreeMap<>();
        }
        String testField = (String) ruleMap.get("testField");
        List activeChecks = new ArrayList<>();
        String testType = "";
        if (testField == null) {
            testField = "";
        }
        if (!testField.isEmpty()) {
            if (ruleMap.containsKey("test")) {
                String test = (String) ruleMap.get("test");
                if (test != null) {
                    testType = test;
                }
                // Only the rule's test is lowercased, so the TestTypeEQ and TestTypeNEQ strings
                // must themselves be lowercase to match.
                testType = testType.toLowerCase();
            }
            List caseValues = (List) ruleMap.get("testcase");
            if (caseValues == null) {
                caseValues = new ArrayList<>();
            }
            // The rule names its field by display label: the first review field whose label string
            // equals testField supplies the key, and INITIAL_KEY is used when none does.
            ExtractedField fieldKey = ExtractedField.INITIAL_KEY;
            List<FieldItem> reviewFields = FieldSetRegistry.getInstance().reviewFields;
            for (int fieldCount = 0; fieldCount < reviewFields.size(); fieldCount++) {
                if (testField.equals(getString(reviewFields.get(fieldCount).labelId))) {
                    fieldKey = reviewFields.get(fieldCount).field;
                    break;
                }
            }
            String fieldValue;
            // Nationality1 is read from ServiceInstance for this position, falling back to
            // position 1 when the value is empty.
            if (testField.equals("Nationality1")) {
                fieldValue = ServiceInstance.getInstance().getFieldValue(position);
                if (fieldValue.isEmpty()) {
                    fieldValue = ServiceInstance.getInstance().getFieldValue(1);
                }
            } else {
                fieldValue = viewModel.getValueAt(position, fieldKey);
            }
            // Example: with testcase ["A", "B"] and a field value of "B", an equality test returns
            // activewfsteps_iftrue and a not-equal test returns activewfsteps_iffalse.
            if (testType.equals(getString(R.string.TestTypeEQ))) {
                if (caseValues.contains(fieldValue)) {
                    activeChecks = (List) ruleMap.get("activewfsteps_iftrue");
                } else {
                    activeChecks = (List) ruleMap.get("activewfsteps_iffalse");
                }
            } else if (testType.equals(getString(R.string.TestTypeNEQ))) {
                if (!caseValues.contains(fieldValue)) {
                    activeChecks = (List) ruleMap.get("activewfsteps_iftrue");
                } else {
                    activeChecks = (List) ruleMap.get("activewfsteps_iffalse");
                }
            } else {
                return activeChecks;
            }
        } else {
            activeChecks = (List) ruleMap.get("activewfsteps_iftrue");
        }
        return activeChecks;
    }

    /**
     * True when every workflow page before the current one is submitted; the current page itself
     * is not checked. With currentIndex 2 only pages 0 and 1 are tested, and with 0 the result is
     * always true.
     */
    public final boolean allItemsComplete() {
        for (int count = 0; count < viewModel.currentIndex; count++) {
            if (!workflowItems.get(count).submitted) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the modify-data dialog for an A4 recognizer, not dismissible by back or an outside
     * tap; the tag must stay "ModifyDataFragment" so onCreateView can reattach its callbacks after
     * recreation.
     */
    public final void showModifyData() {
        ModifyDataFragment modifyData = new ModifyDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("recognizer", "A4");
        modifyData.setArguments(bundle);
        modifyData.callbacks = this;
        modifyData.setCancelable(false);
        modifyData.show(requireActivity().getSupportFragmentManager(), "ModifyDataFragment");
    }

    /**
     * Collects the title and internal code of each option for the selection dialog;
     * "ImageRulesDialog" is the tag onCreateView looks up to restore the listener.
     */
    public final void showUserFieldsDialog(ArrayList<LinkedTreeMap<String, Object>> items) {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> internalCodes = new ArrayList<>();
        for (int count = 0; count < items.size(); count++) {
            if (items.get(count).containsKey("title")) {
                titles.add((String) items.get(count).get("title"));
            }
            if (items.get(count).containsKey("internalcode")) {
                internalCodes.add((String) items.get(count).get("internalcode"));
            }
        }
        ModifyDataHost imageRulesDialog = ModifyDataHost.newInstance(titles, internalCodes);
        imageRulesDialog.listener = this;
        imageRulesDialog.show(requireActivity().getSupportFragmentManager(), "ImageRulesDialog");
    }

    /**
     * Chooses how checks start for the captured document. A Passport, IDCard or vignette
     * recognizer whose section has MRZ_PARSED goes to runFaceAndExpiryChecks. Otherwise, a
     * required face check with a selfie available observes buildCheckStatusLive; anything else
     * flags required checks as pending and observes runRequiredChecks, which updateWorkflowList
     * also reruns while that flag is set.
     */
    public final void startDocumentChecks() {
        preProcessingScreen.setVisibility(View.VISIBLE);
        DocumentCheckViewModel documentCheckViewModel = viewModel;
        ExtractedField MRZ_PARSED = ExtractedField.MRZ_PARSED;
        // documents with a parsed MRZ go straight to the face and expiry checks
        boolean mrzParsed = false;
        if (documentCheckViewModel.getDocumentRecognizer().equals("Passport")) {
            List<DocumentFormFiller> sections = documentCheckViewModel.documentSectionsLive.getValue();
            Objects.requireNonNull(sections);
            if (sections.get(documentCheckViewModel.currentIndex).fieldsByKey.containsKey(MRZ_PARSED)) {
                mrzParsed = true;
            }
        }
        if (!mrzParsed && documentCheckViewModel.getDocumentRecognizer().equals("IDCard")) {
            List<DocumentFormFiller> sections = documentCheckViewModel.documentSectionsLive.getValue();
            Objects.requireNonNull(sections);
            if (sections.get(documentCheckViewModel.currentIndex).fieldsByKey.containsKey(MRZ_PARSED)) {
                mrzParsed = true;
            }
        }
        if (!mrzParsed && documentCheckViewModel.getDocumentRecognizer().equals("vignette")) {
            List<DocumentFormFiller> sections = documentCheckViewModel.documentSectionsLive.getValue();
            Objects.requireNonNull(sections);
            if (sections.get(documentCheckViewModel.currentIndex).fieldsByKey.containsKey(MRZ_PARSED)) {
                mrzParsed = true;
            }
        }
        if (mrzParsed) {
            runFaceAndExpiryChecks();
        } else {
            DocumentCheckViewModel checkViewModel = viewModel;
            if (checkViewModel.isFaceCheckRequired() && checkViewModel.isSelfieAvailable()) {
                AtomicBoolean handled = new AtomicBoolean(false);
                viewModel.buildCheckStatusLive().observe(getViewLifecycleOwner(), new CallbackHandler(this, handled, 2));
            } else {
                DocumentCheckViewModel requiredChecksViewModel = viewModel;
                requiredChecksViewModel.requiredChecksPending = true;
                requiredChecksViewModel.runRequiredChecks().observe(getViewLifecycleOwner(), new WorkFlowEventHandler(this, 4));
            }
        }
    }

    /**
     * Hands the face and expiry checks to a CallbackHandler through a fresh optionalChecksLive.
     * The map marks FACE_CHECK and CONDITION_RULES_CHECK NOT_COMPLETE and EXPIRY_CHECK COMPLETE,
     * and expiryCheckRequired is taken from isExpiryCheckPassed before the value is set. Without a
     * required face check only the required checks run.
     */
    public final void runFaceAndExpiryChecks() {
        AtomicBoolean handled = new AtomicBoolean(false);
        if (viewModel.isFaceCheckRequired()) {
            DocumentCheckViewModel documentCheckViewModel = viewModel;
            documentCheckViewModel.optionalChecksLive = null;
            documentCheckViewModel.optionalChecksLive = new MutableLiveData<>();
            HashMap<ValidationCheck, CompletionState> map = new HashMap<>();
            documentCheckViewModel.conditionCheckPending = true;
            documentCheckViewModel.rulesRunning = true;
            documentCheckViewModel.conditionRulesPending = true;
            map.put(ValidationCheck.FACE_CHECK, CompletionState.NOT_COMPLETE);
            documentCheckViewModel.expiryCheckRequired = !documentCheckViewModel.isExpiryCheckPassed();
            map.put(ValidationCheck.EXPIRY_CHECK, CompletionState.COMPLETE);
            documentCheckViewModel.conditionRulesPending = false;
            map.put(ValidationCheck.CONDITION_RULES_CHECK, CompletionState.NOT_COMPLETE);
            documentCheckViewModel.optionalChecksLive.setValue(map);
            documentCheckViewModel.optionalChecksLive.observe(getViewLifecycleOwner(), new CallbackHandler(this, handled, 1));
        } else {
            viewModel.runRequiredChecks().observe(getViewLifecycleOwner(), new WorkFlowEventHandler(this, 5));
        }
    }

    /**
     * Copies a certificate rule into view model fields that the dialog chain reads later: the
     * question into issuingAuthority, the two certificate texts into documentExpiry and
     * documentCategory, the two statuses into documentNumber and documentCountry, and the section
     * into documentIssue. Missing keys become empty strings, and a missing "workflowrule" or
     * "certificateinformationrule" map is treated as empty.
     */
    public final void applyCertificateRule(LinkedTreeMap rule) {
        LinkedTreeMap ruleMap = (LinkedTreeMap) rule.get("workflowrule");
        if (ruleMap == null) {
            ruleMap = new LinkedTreeMap<>();
        }
        LinkedTreeMap resultMap = (LinkedTreeMap) rule.get("certificateinformationrule");
        if (resultMap == null) {
            resultMap = new LinkedTreeMap<>();
        }
        String typeOfQuestion = "";
        String questionText;
        if (resultMap.containsKey("question")) {
            questionText = (String) resultMap.get("question");
            if (questionText == null) {
                questionText = "";
            }
        } else {
            questionText = "";
        }
        String certificateText;
        if (resultMap.containsKey("certext_iftrue")) {
            certificateText = (String) resultMap.get("certext_iftrue");
        } else {
            certificateText = "";
        }
        String negativeCertificateText;
        if (resultMap.containsKey("certext_iffalse")) {
            negativeCertificateText = (String) resultMap.get("certext_iffalse");
        } else {
            negativeCertificateText = "";
        }
        String certificateStatus;
        if (resultMap.containsKey("status_iftrue")) {
            certificateStatus = (String) resultMap.get("status_iftrue");
        } else {
            certificateStatus = "";
        }
        String negativeStatus;
        if (resultMap.containsKey("status_iffalse")) {
            negativeStatus = (String) resultMap.get("status_iffalse");
        } else {
            negativeStatus = "";
        }
        String certificateSection;
        if (resultMap.containsKey("updatecertsection")) {
            certificateSection = (String) resultMap.get("updatecertsection");
        } else {
            certificateSection = "";
        }
        DocumentCheckViewModel documentCheckViewModel = viewModel;
        documentCheckViewModel.issuingAuthority = questionText;
        documentCheckViewModel.documentExpiry = certificateText;
        documentCheckViewModel.documentCategory = negativeCertificateText;
        documentCheckViewModel.documentNumber = certificateStatus;
        documentCheckViewModel.documentCountry = negativeStatus;
        documentCheckViewModel.documentIssue = certificateSection;
        // The two step lists are written to maxLatitudes and minLatitudes only when present, so
        // earlier values stay otherwise.
        if (ruleMap.containsKey("activewfsteps_iftrue")) {
            viewModel.maxLatitudes = (List) ruleMap.get("activewfsteps_iftrue");
        }
        if (ruleMap.containsKey("activewfsteps_iffalse")) {
            viewModel.minLatitudes = (List) ruleMap.get("activewfsteps_iffalse");
        }
        if (ruleMap.containsKey("notificationTypeGUID_iftrue")) {
            DocumentCheckViewModel guidViewModel = viewModel;
            String guid = (String) ruleMap.get("notificationTypeGUID_iftrue");
            Objects.requireNonNull(guidViewModel);
        }
        if (ruleMap.containsKey("notificationTypeGUID_iffalse")) {
            DocumentCheckViewModel guidViewModel = viewModel;
            String guid = (String) ruleMap.get("notificationTypeGUID_iffalse");
            Objects.requireNonNull(guidViewModel);
        }
        // No question clears the certificate name, status and section. A question other than
        // "none" sets passportFlowPending, and sets faceCheckPending only when questiontype is
        // exactly "boolean"; an empty or "none" question leaves both flags as they were.
        if (questionText.isEmpty()) {
            viewModel.setCertificateName("");
            viewModel.setCertificateStatus("");
            viewModel.setCertificateSectionName("");
        }
        if (!questionText.isEmpty() && !questionText.equals("none")) {
            viewModel.passportFlowPending = true;
            String questionType;
            if (resultMap.containsKey("questiontype")) {
                questionType = (String) resultMap.get("questiontype");
            } else {
                questionType = "";
            }
            if (questionType != null) {
                typeOfQuestion = questionType;
            }
            viewModel.faceCheckPending = !typeOfQuestion.isEmpty() && typeOfQuestion.equals("boolean");
        }
    }

    /**
     * Writes the capture status shown on the last workflow page. The first unsubmitted step names
     * its profile in the message put into the last page's CAPTURE_PROCESS_COMPLETE field, and the
     * declaration is disabled; a CD01 step uses its own message text. With pages A (submitted), B
     * (not submitted) and the last page, the message names B's profile. When every page is
     * submitted, the field is cleared and the declaration enabled.
     */
    public final void updateCaptureStatus() {
        final DisplayField UI_VALUE = DisplayField.UI_VALUE;
        final DisplayField INTNL_VALUE = DisplayField.INTNL_VALUE;
        final ExtractedField CAPTURE_COMPLETE = ExtractedField.CAPTURE_PROCESS_COMPLETE;
        List<DocumentFormFiller> items = this.workflowItems;
        if (items != null) {
            // report the first incomplete step on the last page
            for (DocumentFormFiller step : items) {
                if (step.submitted) {
                    continue;
                }
                // Every unsubmitted step is expected to carry PROFILE_NAME, and the last page
                // CAPTURE_PROCESS_COMPLETE.
                String profileName = (String) Objects.requireNonNull(step.fieldsByKey.get(ExtractedField.PROFILE_NAME)).getValues().get(UI_VALUE);
                String errorMessage;
                if (Objects.equals(step.internalCode, "CD01")) {
                    errorMessage = String.format(getString(R.string.capture_process_incomplete_contact_details_description), profileName);
                } else {
                    errorMessage = String.format(getString(R.string.capture_process_incomplete_description), profileName);
                }
                Objects.requireNonNull(workflowItems.get(workflowItems.size() - 1).fieldsByKey.get(CAPTURE_COMPLETE)).getValues().put(INTNL_VALUE, errorMessage);
                Objects.requireNonNull(workflowItems.get(workflowItems.size() - 1).fieldsByKey.get(CAPTURE_COMPLETE)).getValues().put(UI_VALUE, errorMessage);
                viewModel.setDeclaration(false, errorMessage);
                break;
            }
            adapter.notifyItemChanged(this.workflowItems.size() - 1);
        }
        boolean allComplete = true;
        for (DocumentFormFiller step : this.workflowItems) {
            if (!step.submitted) {
                allComplete = false;
                break;
            }
        }
        if (allComplete) {
            Objects.requireNonNull(workflowItems.get(workflowItems.size() - 1).fieldsByKey.get(CAPTURE_COMPLETE)).getValues().put(INTNL_VALUE, "");
            Objects.requireNonNull(workflowItems.get(workflowItems.size() - 1).fieldsByKey.get(CAPTURE_COMPLETE)).getValues().put(UI_VALUE, "");
            adapter.notifyItemChanged(this.workflowItems.size() - 1);
            viewModel.setDeclaration(true, "");
        }
    }

    /**
     * Subscribes to the names selector's result stream and handles it on the main thread; the
     * disposable joins the shared set so onDestroy cancels it. onCreateView calls this only after
     * disposables exists.
     */
    public final void subscribeNameDialog(MultipleNamesSelectorFragment namesSelectorFragment) {
        Disposable disposable = namesSelectorFragment.resultSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DocumentValidationCallback(this), new WorkFlowEventHandler(this, 3));
        disposables.add(disposable);
    }

    /**
     * Re-marks which steps count as active: each step starts dirty only if it has images, then any
     * step whose wfStage equals one of the selected values is marked dirty. With selections 1.0
     * and 3.0, a stage 3.0 step becomes dirty and a stage 2.0 step without images does not. A null
     * list keeps only the steps with images. The pages do not change until updateWorkflowList
     * rebuilds workflowItems.
     */
    public final void selectActiveItems(List<Double> selectedItemsValues) {
        List source = selectedItemsValues == null ? new ArrayList<>() : selectedItemsValues;
        ArrayList itemsCopy = new ArrayList<>(source);
        for (int count = 0; count < allItems.size(); count++) {
            allItems.get(count).dirty = false;
            if (allItems.get(count).hasImages) {
                allItems.get(count).dirty = true;
            }
        }
        for (int count = 0; count < allItems.size(); count++) {
            for (int itemCount = 0; itemCount < itemsCopy.size(); itemCount++) {
                if (allItems.get(count).wfStage == ((Double) itemsCopy.get(itemCount)).doubleValue()) {
                    allItems.get(count).dirty = true;
                }
            }
        }
    }

    /**
     * Starts application submission. Outside phone-driven onboarding, a null or empty page list
     * only logs an error, and a CD01 step anywhere opens the email verification dialog instead and
     * returns, leaving what follows to that dialog's subscribers. Otherwise the submitting overlay
     * is shown and the view model submits.
     */
    public final void submitWorkflow() {
        if (!ServiceInstance.getInstance().phoneDrivenOnboarding) {
            List<DocumentFormFiller> items = this.workflowItems;
            if (items == null || items.isEmpty()) {
                Log.e("ApplicantSecondWorkFlowFragment", "Userlist is null or empty");
                return;
            }
            boolean emailNextStepDue = false;
            for (DocumentFormFiller step : this.workflowItems) {
                String controlKey = step.internalCode;
                if (controlKey != null && controlKey.equals("CD01")) {
                    emailNextStepDue = true;
                    break;
                }
            }
            if (emailNextStepDue) {
                EmailVerificationDialogFragment emailFragment = new EmailVerificationDialogFragment();
                emailFragment.setCancelable(true);
                Disposable disposable = emailFragment.verifyResult.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApplicantWorkflowCallback(this, 2), new app.applicant.workflow.FragmentCallback(this, 3));
                emailFragment.show(requireActivity().getSupportFragmentManager(), "EmailVerificationDialog");
                disposables.add(disposable);
                return;
            }
        }
        submittingApplicationScreen.setVisibility(View.VISIBLE);
        viewModel.submitApplication(getContext());
    }

    /**
     * Stores a value in both INTNL_VALUE and UI_VALUE of the field on the current page when that
     * page has the key, then recomputes completion. The first section whose CONTROL_STANDARDS key
     * is CD01 is checked only when both its EMAIL1 and PHONE1 internal values are non-empty. For
     * example, with an email set but no phone, that section is unchecked and the current page
     * stays unsubmitted. Nothing happens without a view model.
     */
    public void updateFieldValue(ExtractedField extraKey, String value) {
        final DisplayField INTNL_VALUE = DisplayField.INTNL_VALUE;
        DocumentCheckViewModel documentCheckViewModel = viewModel;
        if (documentCheckViewModel != null) {
            if (workflowItems.get(documentCheckViewModel.currentIndex).fieldsByKey.containsKey(extraKey)) {
                FieldValue fieldValue = workflowItems.get(viewModel.currentIndex).fieldsByKey.get(extraKey);
                Objects.requireNonNull(fieldValue);
                fieldValue.getValues().put(INTNL_VALUE, value);
                FieldValue uiFieldValue = workflowItems.get(viewModel.currentIndex).fieldsByKey.get(extraKey);
                Objects.requireNonNull(uiFieldValue);
                uiFieldValue.getValues().put(DisplayField.UI_VALUE, value);
            }
            adapter.notifyItemChanged(viewModel.currentIndex);
            DocumentCheckViewModel checkViewModel = viewModel;
            boolean complete = false;
            // Completion is evaluated only once the sections have loaded; before that the current
            // page is marked unsubmitted.
            if (checkViewModel.isDataLoaded()) {
                // the contact details step is complete once both email and phone are set
                for (int index = 0; index < checkViewModel.getSectionCount(); index++) {
                    ExtractedField CONTROL_STANDARDS = ExtractedField.CONTROL_STANDARDS;
                    if (checkViewModel.hasField(index, CONTROL_STANDARDS)) {
                        List<DocumentFormFiller> sections = checkViewModel.documentSectionsLive.getValue();
                        Objects.requireNonNull(sections);
                        if (Objects.equals(sections.get(index).fieldsByKey.get(CONTROL_STANDARDS).getValues().get(DisplayField.CONTROL_KEY), "CD01")) {
                            String emailValue = (String) checkViewModel.documentSectionsLive.getValue().get(index).fieldsByKey.get(ExtractedField.EMAIL1).getValues().get(INTNL_VALUE);
                            String phone = (String) checkViewModel.documentSectionsLive.getValue().get(index).fieldsByKey.get(ExtractedField.PHONE1).getValues().get(INTNL_VALUE);
                            String phoneValue = phone == null ? "" : phone;
                            if (!(emailValue == null ? "" : emailValue).isEmpty() && !phoneValue.isEmpty()) {
                                checkViewModel.setSectionChecked(index, true);
                                complete = true;
                                break;
                            }
                            checkViewModel.setSectionChecked(index, false);
                            break;
                        }
                    }
                }
            }
            // The current page's submitted flag follows the CD01 section's outcome, whichever
            // field was edited, and the last page's status message is recomputed from it.
            workflowItems.get(viewModel.currentIndex).submitted = complete;
            updateCaptureStatus();
        }
    }

    @Override
    public void onResultEdited(String message, int position, ExtractedField extraKey) {
        // The edited page is viewModel.currentIndex, or 0 without a view model, and the field must
        // exist on it.
        DocumentCheckViewModel documentCheckViewModel = viewModel;
        int screenPosition;
        if (documentCheckViewModel != null) {
            screenPosition = documentCheckViewModel.currentIndex;
        } else {
            screenPosition = 0;
        }
        // The edited value is both shown and submitted.
        FieldValue fieldValue = workflowItems.get(screenPosition).fieldsByKey.get(extraKey);
        Objects.requireNonNull(fieldValue);
        fieldValue.getValues().put(DisplayField.UI_VALUE, message);
        fieldValue.getValues().put(DisplayField.INTNL_VALUE, message);
        adapter.notifyItemChanged(screenPosition);
        // The document sent takes the edited value under the field's key; its check results stay.
        workflowItems.get(screenPosition).document.getCapturedFieldsMap().put((String) fieldValue.getValues().get(DisplayField.INTNL_KEY), message);
    }

    @Override
    public void saveAddress(ExtractedField extraKey, String internalValue, String uiValue) {
        // Address entries keep separate internal and display strings; both are written to the
        // field on the current page, which must exist, and the page is redrawn.
        DocumentCheckViewModel documentCheckViewModel = viewModel;
        int position;
        if (documentCheckViewModel != null) {
            position = documentCheckViewModel.currentIndex;
        } else {
            position = 0;
        }
        FieldValue fieldValue = workflowItems.get(position).fieldsByKey.get(extraKey);
        Objects.requireNonNull(fieldValue);
        fieldValue.getValues().put(DisplayField.INTNL_VALUE, internalValue);
        FieldValue uiFieldValue = workflowItems.get(position).fieldsByKey.get(extraKey);
        Objects.requireNonNull(uiFieldValue);
        uiFieldValue.getValues().put(DisplayField.UI_VALUE, uiValue);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onAttach(Context context) {
        // The factory is fetched before super.onAttach, so it is ready by the time onCreateView
        // builds the view model.
        viewModelFactory = ((AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent).multiViewModelFactory();
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the pager, wires the shared view model back to this fragment and starts seven
        // RxJava subscriptions to the adapter and view model. After recreation it also reattaches
        // this fragment to dialogs the fragment manager restored by tag, because their listener
        // fields are plain fields on new instances and start empty.
        View view = inflater.inflate(R.layout.fragment_application_work_flow_two, container, false);
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            (viewModel = new ViewModelProvider(activity, viewModelFactory).get(DocumentCheckViewModel.class)).context = getContext();
            DocumentCheckViewModel documentCheckViewModel = viewModel;
            documentCheckViewModel.fragmentView = this;
            documentCheckViewModel.resultHolder = this;
            documentCheckViewModel.checkResultCallback = this;
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.scan_document_recycler_view);
        preProcessingScreen = (CardView) view.findViewById(R.id.pre_processing_screen);
        submittingApplicationScreen = (CardView) view.findViewById(R.id.submitting_application_screen);
        (snapHelper = new PagerSnapHelper()).attachToRecyclerView(recyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new DocumentListAdapter(positionSignal, rowSignal, refreshSignal, listSignal, fieldSignal, actionSignal, validationSignal);
        Context context = requireContext();
        // The incomplete-stage dialog is built once here but not shown; it is handed to the
        // DialogResultHandler and CallbackHandler subscribers below.
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme);
        alertDialog.setTitle(getResources().getString(R.string.incomplete_stage_title));
        alertDialog.setMessage(getString(R.string.incomplete_stage_message));
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(getResources().getString(R.string.incomplete_stage_ok), DismissDialogListener.PLAIN);
        alertDialog.create();
        // Each adapter stream is subscribed on the io scheduler and observed on the main thread,
        // so every handler touches views on the UI thread; the view model's validationResults is
        // only observed on the main thread.
        Disposable positionDisposable = adapter.indexLiveData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApplicantWorkflowCallback(this, 0), new app.applicant.workflow.FragmentCallback(this, 1));
        Disposable rowDisposable = adapter.countLiveData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApplicantResultHandler(this, 0), new ApplicantEventHandler(this, 1));
        Disposable actionDisposable = adapter.validationLiveData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogResultHandler(this, alertDialog, 1), new WorkFlowEventHandler(this, 2));
        Disposable submissionDisposable = viewModel.validationResults.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApplicantWorkflowCallback(this, 1), new app.applicant.workflow.FragmentCallback(this, 2));
        Disposable refreshDisposable = adapter.totalLiveData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApplicantResultHandler(this, 1), new app.applicant.workflow.FragmentCallback(this, 0));
        Disposable listDisposable = adapter.itemsLiveData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackHandler(this, alertDialog, 6), new ApplicantEventHandler(this, 0));
        Disposable fieldDisposable = adapter.rulesLiveData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogResultHandler(this, alertDialog, 0), new WorkFlowEventHandler(this, 1));
        (disposables = new CompositeDisposable()).add(positionDisposable);
        disposables.add(rowDisposable);
        disposables.add(refreshDisposable);
        disposables.add(actionDisposable);
        disposables.add(submissionDisposable);
        disposables.add(listDisposable);
        disposables.add(fieldDisposable);
        recyclerView.setAdapter(adapter);
        if (savedInstanceState != null) {
            // reattach this fragment to dialogs restored after recreation
            EditResultDialogFragment editResultDialogFragment = (EditResultDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EditResultEntryDialog");
            if (editResultDialogFragment != null) {
                editResultDialogFragment.editResultListener = this;
            }
            ModifyDataHost imageRulesDialog = (ModifyDataHost) getActivity().getSupportFragmentManager().findFragmentByTag("ImageRulesDialog");
            if (imageRulesDialog != null) {
                imageRulesDialog.listener = this;
            }
            ModifyDataFragment modifyData = (ModifyDataFragment) getActivity().getSupportFragmentManager().findFragmentByTag("ModifyDataFragment");
            if (modifyData != null) {
                modifyData.callbacks = this;
            }
            // A restored names selector gets a new subscription rather than a listener field, and
            // it joins the disposables created above.
            MultipleNamesSelectorFragment namesSelectorFragment = (MultipleNamesSelectorFragment) getActivity().getSupportFragmentManager().findFragmentByTag("MultipleNameDialog");
            if (namesSelectorFragment != null) {
                subscribeNameDialog(namesSelectorFragment);
            }
            EditEmailDialogFragment editEmailFragment = (EditEmailDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EmailEntryDialog");
            if (editEmailFragment != null) {
                editEmailFragment.listener = this;
            }
            EditPhoneDialogFragment editPhoneFragment = (EditPhoneDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("PhoneEntryDialog");
            if (editPhoneFragment != null) {
                editPhoneFragment.phoneRepository = this;
            }
            DatePickerFragment datePickerFragment = (DatePickerFragment) getActivity().getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
            if (datePickerFragment != null) {
                datePickerFragment.dateListener = this;
            }
        }
        // Phone-driven onboarding makes the pages read-only for the setShowInProfile calls.
        editable = !ServiceInstance.getInstance().phoneDrivenOnboarding;
        return view;
    }

    @Override
    public void onRetry() {
        // Discards the captured document data, redraws the current page and hides the overlay.
        viewModel.clearDocumentData();
        adapter.notifyItemChanged(viewModel.currentIndex);
        preProcessingScreen.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onImageRuleSelected(String recogniser) {
        // Starts capture for the document option whose internalcode equals the chosen code in
        // viewModel.extraFieldPairs. Title and page messages are always read; recogniser, nfc,
        // crop and conditionrule only when the option has a recogniser. The results go to the view
        // model, the shared ServiceInstance and conditionRules before the recogniser type selects
        // the capture screen; an unknown or empty type returns without launching anything.
        ArrayList<LinkedTreeMap<String, Object>> options = viewModel.extraFieldPairs;
        String document = "";
        String screenTemplate = "";
        String messageText = "";
        String recognisers = "";
        String conditions = "";
        boolean steps = false;
        boolean crop = false;
        for (int position = 0; position < options.size(); position++) {
            LinkedTreeMap<String, Object> option = options.get(position);
            // Only the first matching option is used; with no match every value keeps its default,
            // and the empty recogniser type ends the method at the switch.
            if (!Objects.equals(option.get("internalcode"), recogniser)) {
                continue;
            }
            document = option.containsKey("title") ? (String) option.get("title") : "";
            screenTemplate = option.containsKey("page1Message") ? (String) option.get("page1Message") : "";
            messageText = option.containsKey("page2Message") ? (String) option.get("page2Message") : "";
            if (option.containsKey("recogniser")) {
                recognisers = (String) option.get("recogniser");
                if (option.containsKey("nfc")) {
                    // The nfc and crop flags accept either a Boolean or a string; only the exact
                    // string "true" counts, so "TRUE" reads as false.
                    if (option.get("nfc") instanceof String) {
                        steps = Objects.equals((String) option.get("nfc"), "true");
                    } else if (option.get("nfc") instanceof Boolean) {
                        steps = (Boolean) option.get("nfc");
                    }
                }
                if (option.containsKey("crop")) {
                    if (option.get("crop") instanceof String) {
                        crop = Objects.equals((String) option.get("crop"), "true");
                    } else if (option.get("crop") instanceof Boolean) {
                        crop = (Boolean) option.get("crop");
                    }
                }
                if (option.containsKey("conditionrule")) {
                    conditions = (String) option.get("conditionrule");
                }
            }
            break;
        }
        String recogniserType = recognisers != null ? recognisers : "";
        DocumentCheckViewModel documentCheckViewModel = viewModel;
        documentCheckViewModel.documentType = document;
        documentCheckViewModel.documentCode = recogniser;
        // recognizerLive is created on first use and kept afterwards, so existing observers
        // receive the new recogniser type.
        if (documentCheckViewModel.recognizerLive == null) {
            documentCheckViewModel.recognizerLive = new MutableLiveData<>();
        }
        documentCheckViewModel.recognizerLive.setValue(recogniserType);
        DocumentCheckViewModel checkViewModel = viewModel;
        checkViewModel.nfcEnabled = steps;
        checkViewModel.cropImage = crop;
        // Keyed by the current page index, so choosing again on the same page overwrites the
        // earlier rule.
        conditionRules.put(checkViewModel.currentIndex, conditions);
        ServiceInstance.getInstance().currentPosition = viewModel.currentIndex;
        ServiceInstance.getInstance().nfcEnabled = steps;
        // A missing or empty first-page message is replaced by the default text formatted with the
        // document title.
        if (screenTemplate == null || screenTemplate.isEmpty()) {
            screenTemplate = String.format(getString(R.string.page1message_default), document);
        }
        Intent intent;
        ScanType scanType;
        // IDCard and MrtdCombined share the combined scan type; A4 launches the page snapper with
        // requestCode 1002 and returns; UKDL and USDL map to their own scan types; other values
        // launch nothing.
        switch (recogniserType) {
            case "IDCard":
            case "MrtdCombined":
                scanType = ScanType.BLINK_ID_COMBINED;
                break;
            case "A4":
                intent = new Intent(getActivity(), A4SnapperActivity.class);
                intent.putExtra("Message1", screenTemplate);
                intent.putExtra("Message2", messageText);
                intent.putExtra("requestCode", 1002);
                scanLauncher.launch(intent, null);
                return;
            case "UKDL":
                scanType = ScanType.BLINK_ID;
                break;
            case "USDL":
                scanType = ScanType.BLINK_ID_USDL;
                break;
            case "vignette":
            case "Passport":
                // With nfc requested, an enabled NFC adapter opens the ePassport flow with
                // requestCode 1003. A disabled adapter turns nfc off on the view model and
                // ServiceInstance and shows a notice, and a device without NFC shows a different
                // notice; in both notice cases no scan is launched from here. Without nfc the
                // passport scanner is used.
                if (steps) {
                    NfcAdapter nfcAdapter = ((NfcManager) requireActivity().getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
                    if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                        intent = new Intent(getActivity(), EPassportWorkFlow1Activity.class);
                        intent.putExtra("requestCode", 1003);
                        intent.putExtra("recogniser", recogniserType);
                        scanLauncher.launch(intent, null);
                        return;
                    }
                    MaterialAlertDialogBuilder alertDialog;
                    String okText;
                    DialogInterface.OnClickListener okListener;
                    if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
                        // NFC is switched off: continue without reading the chip
                        viewModel.nfcEnabled = false;
                        ServiceInstance.getInstance().nfcEnabled = false;
                        alertDialog = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
                        alertDialog.setTitle(getResources().getString(R.string.nfc_dialog_title));
                        alertDialog.setMessage(getString(R.string.nfc_dialog_message));
                        alertDialog.setCancelable(false);
                        okText = getResources().getString(R.string.nfc_dialog_ok);
                        okListener = DismissDialogListener.PLAIN;
                    } else {
                        if (nfcAdapter != null) {
                            return;
                        }
                        alertDialog = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
                        alertDialog.setTitle(getResources().getString(R.string.nfc_dialog_title));
                        alertDialog.setMessage(getString(R.string.nfc_unavailable_dialog_message));
                        alertDialog.setCancelable(false);
                        okText = getResources().getString(R.string.nfc_dialog_ok);
                        okListener = DismissDialogListener.PLAIN;
                    }
                    alertDialog.setPositiveButton(okText, okListener);
                    alertDialog.create();
                    alertDialog.show();
                    return;
                }
                scanType = ScanType.BLINK_PASSPORT;
                break;
            default:
                return;
        }
        launchScanner(scanType, screenTemplate, messageText);
    }

    public void showCheckDialog(int checkType) {
        // Shows the dialog for one of four document checks after redrawing the current page and
        // hiding the overlay. The text is picked from checkType - 1: 1 gives the name-check text
        // with the profile name, 2 the address text, 3 the expiry template filled with ISSUE_DATE,
        // and 4 or more the NI number text. Types 1 and 2 get negative and positive listeners
        // built with this fragment, 3 and 4 get CheckDialogNegativeListener and a plain dismiss,
        // and a type above 4 shows no dialog.
        adapter.notifyItemChanged(viewModel.currentIndex);
        // 0 stands for a missing check type
        if (checkType == 0) {
            throw new NullPointerException();
        }
        int checkIndex = checkType - 1;
        String dialogContent;
        if (checkIndex != 0) {
            if (checkIndex != 1) {
                if (checkIndex == 2) {
                    String issueDate = viewModel.getUiValue(viewModel.currentIndex, ExtractedField.ISSUE_DATE);
                    dialogContent = String.format(getString(R.string.expiry_check_dialog_content), issueDate);
                } else {
                    dialogContent = getString(R.string.ninumber_check_dialog_content);
                }
            } else {
                dialogContent = getString(R.string.address_check_dialog_content);
            }
        } else {
            String profileName = viewModel.getProfileName();
            dialogContent = String.format(getString(R.string.name_check_dialog_content), profileName);
        }
        preProcessingScreen.setVisibility(View.INVISIBLE);
        if (checkType == 1 || checkType == 2) {
            MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
            alertDialog.setTitle(getString(R.string.document_check_dialog_title));
            alertDialog.setMessage(dialogContent);
            alertDialog.setCancelable(false);
            alertDialog.setNegativeButton(getString(R.string.address_check_dialog_negative), new DialogNegativeListener(this, 1));
            alertDialog.setPositiveButton(getString(R.string.address_check_dialog_positive), new DialogPositiveListener(this, 1));
            alertDialog.create();
            alertDialog.show();
        }
        if (checkType == 3 || checkType == 4) {
            MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
            alertDialog.setTitle(getString(R.string.document_check_dialog_title));
            alertDialog.setMessage(dialogContent);
            alertDialog.setCancelable(false);
            alertDialog.setNegativeButton(getString(R.string.address_check_dialog_negative), new CheckDialogNegativeListener(this));
            alertDialog.setPositiveButton(getString(R.string.expiry_check_dialog_positive), DismissDialogListener.PLAIN);
            alertDialog.create();
            alertDialog.show();
        }
    }

    /**
     * Static entry point through which other classes reach the private updateWorkflowList.
     */
    public static void updateWorkflowList(ApplicantSecondWorkFlowFragment workflowFragment, List workflowList) {
        workflowFragment.updateWorkflowList(workflowList);
    }

    public final void observeFaceCheck() {
        // Observes a newly built check status with a fresh AtomicBoolean for the CallbackHandler,
        // then shows the overlay.
        AtomicBoolean handled = new AtomicBoolean(false);
        viewModel.buildCheckStatusLive().observe(getViewLifecycleOwner(), new CallbackHandler(this, handled, 7));
        preProcessingScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Removes the scroll listener and disposes every subscription, including those added by
        // subscribeNameDialog and submitWorkflow.
        super.onDestroy();
        recyclerView.removeOnScrollListener(scrollListener);
        CompositeDisposable compositeDisposable = disposables;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The overlay starts hidden; sections are observed only when onCreateView found an
        // activity to build the view model.
        preProcessingScreen.setVisibility(View.INVISIBLE);
        DocumentCheckViewModel documentCheckViewModel = viewModel;
        if (documentCheckViewModel != null) {
            documentCheckViewModel.getDocumentSectionsLive(getContext()).observe(getViewLifecycleOwner(), new WorkFlowEventHandler(this, 0));
        }
    }

    @Override
    public void onDeepLinkReceived(String deepLinkUrl) {
        // Reads the country and id query parameters from the link and asks the view model to load
        // that company.
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(deepLinkUrl);
        String country = sanitizer.getValue("country");
        String id = sanitizer.getValue("id");
        viewModel.loadCompany(country, id, true);
    }

    @Override
    public void loadAddressFromUrl(String addressUrl) {
        // An address URL is handled exactly like a deep link.
        onDeepLinkReceived(addressUrl);
    }

    @Override
    public void onDialogClosed() {
        // Only the processing overlay is hidden; no view model state changes.
        preProcessingScreen.setVisibility(View.INVISIBLE);
    }

    public void showErrorMessage(String errorMessage) {
        // Hides the submitting overlay and shows the error as a long toast; String.valueOf turns a
        // null message into the text "null".
        submittingApplicationScreen.setVisibility(View.INVISIBLE);
        Toast.makeText(getContext(), String.valueOf(errorMessage), Toast.LENGTH_LONG).show();
    }
}
