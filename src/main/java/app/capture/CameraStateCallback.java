/*
 * Acts as a single callback object whose three Object fields are cast to different types depending
 * on which entry point runs. a() detaches a stream observer from a preview view and from the
 * camera's state observable. accept() with mode 2 copies a document scan response into form fields
 * and the document-check view model. Any other mode records a face verification result in the
 * ePassport view model and completes an emitter. subscribe() submits image streams and completes
 * the emitter once they are processed. The constructor's argument order decides each cast, so a
 * wrong type surfaces as a ClassCastException inside the triggered method.
 */
package app.capture;

import android.content.Context;

import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$a;
import androidx.lifecycle.MutableLiveData;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.application.Addresses;
import com.cyneno.spotlite.models.retrofit.responses.A4Response;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;
import com.microsoft.projectoxford.face.contract.VerifyResult;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.io.InputStream;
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
import java.util.concurrent.Future;

import camera.ExecutorProvider;
import cameraimpl.InternalCamera;
import cameraimpl.LiveObservable;
import app.camera.callbacks.ImageResultConsumer;
import app.documentcheck.DocumentCheckViewModel;
import app.documentcheck.EPassportWorkFlowViewModel;
import app.documentcheck.ActionRunnable;
import app.documentcheck.ErrorHandler;
import app.form.DocumentFormFiller;
import app.form.FieldValue;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.VerificationStatus;
import tasks.RemoveObserverTask;
import util.Converters;
import app.callbacks.ResultHolder;

public final class CameraStateCallback implements androidx.camera.view.c_2.a_2, CompletableOnSubscribe, Consumer {
    /**
     * Read only by accept(): 2 takes the document scan branch and every other value takes the face
     * verification branch. a() and subscribe() ignore it.
     */
    public final int mode;
    /**
     * Holds a PreviewView$a for a(), a DocumentCheckViewModel for accept() mode 2 and for
     * subscribe(), and an EPassportWorkFlowViewModel for the other accept() modes.
     */
    public final Object owner;
    /**
     * Holds the stream observer for a(), the ExtractedField-to-FieldValue map for mode 2, the
     * image HashMap for other modes, and the results HashMap cleared by subscribe().
     */
    public final Object cameraControl;
    /**
     * Holds the InternalCamera for a(), a Context for mode 2, the CompletableEmitter for other
     * modes, and the InputStream array for subscribe().
     */
    public final Object cameraInfo;

    /**
     * Tears down one stream observer in three steps: it resets the view's current observer,
     * cancels the observer's pending future, then unregisters the observer from the camera state
     * observable.
     */
    @Override
    public void a() {
        PreviewView$a surfaceProvider = (PreviewView$a) this.owner;
        androidx.camera.view.a_2 streamObserver = (androidx.camera.view.a_2) this.cameraControl;
        InternalCamera camera = (InternalCamera) this.cameraInfo;
        // compareAndSet clears the reference only while it still holds this observer, so an
        // observer registered afterwards is left in place; IDLE is reported only when the swap
        // happened.
        if (surfaceProvider.this$0.h.compareAndSet(streamObserver, null)) {
            streamObserver.a(PreviewView.g_2.IDLE);
        }
        // cancel(false) does not interrupt running work, and nulling e afterwards marks the
        // observer as having nothing pending.
        Future pending = streamObserver.e;
        if (pending != null) {
            pending.cancel(false);
            streamObserver.e = null;
        }
        LiveObservable observable = (LiveObservable) camera.getStateObservable();
        // Removal and deactivation happen under the observers lock so they cannot interleave with
        // other map changes; the adapter is flagged inactive at once, before the
        // RemoveObserverTask posted to the main thread runs.
        synchronized (observable.observers) {
            LiveObservable.ObserverAdapter adapter = (LiveObservable.ObserverAdapter) observable.observers.remove(streamObserver);
            if (adapter != null) {
                adapter.active.set(false);
                ExecutorProvider.mainThread().execute(new RemoveObserverTask(observable, adapter, 1));
            }
        }
    }

    /**
     * Both branches read the result passed in as obj and write into the objects held by the
     * fields; the mode field chooses the branch.
     */
    @Override
    public final void accept(Object obj) {
        DisplayField internalValue = DisplayField.INTNL_VALUE;
        switch (this.mode) {
            case 2: {
                DocumentCheckViewModel viewModel = (DocumentCheckViewModel) this.owner;
                Map fields = (Map) this.cameraControl;
                Context context = (Context) this.cameraInfo;
                A4Response response = (A4Response) obj;
                Map map = response.getMap();
                List<DocumentFormFiller> sections = viewModel.documentSectionsLive.getValue();
                Objects.requireNonNull(sections);
                // requireNonNull throws if the sections LiveData has no list yet; the section at
                // currentIndex supplies the internal code that selects the branch below.
                String documentType = sections.get(viewModel.currentIndex).internalCode;
                String firstNameText = (String) map.get("FirstName");
                String issueDate = "";
                // A missing or padded name becomes a trimmed string, e.g. " Smith " becomes
                // "Smith" and null becomes ""; it is written as both the internal and the UI
                // value, so FIRST_NAME and LAST_NAME must already be in fields.
                String firstName = (firstNameText == null ? "" : firstNameText).trim();
                String lastNameText = (String) map.get("LastName");
                String lastName = (lastNameText == null ? "" : lastNameText).trim();
                ExtractedField firstNameKey = ExtractedField.FIRST_NAME;
                ((FieldValue) fields.get(firstNameKey)).getValues().put(internalValue, firstName);
                Map<DisplayField, Object> firstNameValues = ((FieldValue) fields.get(firstNameKey)).getValues();
                DisplayField uiValue = DisplayField.UI_VALUE;
                firstNameValues.put(uiValue, firstName);
                ExtractedField lastNameKey = ExtractedField.LAST_NAME;
                ((FieldValue) fields.get(lastNameKey)).getValues().put(internalValue, lastName);
                ((FieldValue) fields.get(lastNameKey)).getValues().put(uiValue, lastName);
                // The NI number is read and trimmed for every document type but is written only in
                // the NINumber branch.
                String niNumberText = (String) map.get("NationalInsuranceNumber");
                String niNumber;
                if (niNumberText == null) {
                    niNumber = "";
                } else {
                    niNumber = niNumberText.trim();
                }
                // Pick the branch for the normalised document type
                String normalisedType = ServiceInstance.getInstance().normaliseDocType(documentType);
                int typeIndex;
                // POA maps to 0, RTW to 1 and NINumber to 2; any other normalised type gives -1,
                // which skips all field updates below and only sets the flag.
                switch (normalisedType) {
                    case "POA":
                        typeIndex = 0;
                        break;
                    case "RTW":
                        typeIndex = 1;
                        break;
                    case "NINumber":
                        typeIndex = 2;
                        break;
                    default:
                        typeIndex = -1;
                        break;
                }
                MutableLiveData<Boolean> flag;
                if (typeIndex == 0) {
                    // Only the first Addresses entry of ADDRESS_ARRAY is overwritten in place, so
                    // the list must hold at least one element; setChecked(false) clears any
                    // earlier confirmation.
                    ExtractedField addressesKey = ExtractedField.ADDRESSES;
                    Map<DisplayField, Object> addressValues = ((FieldValue) fields.get(addressesKey)).getValues();
                    DisplayField addressArrayKey = DisplayField.ADDRESS_ARRAY;
                    List addressList = (List) addressValues.get(addressArrayKey);
                    Addresses addresses = (Addresses) addressList.get(0);
                    addresses.setLine1((String) map.get("AddressLine1"));
                    addresses.setLine2((String) map.get("AddressLine2"));
                    addresses.setCity((String) map.get("AddressTown"));
                    // A missing postcode becomes "" so the emptiness check further down can still
                    // run and show dialog 2.
                    String postcode = (String) map.get("AddressPostcode");
                    if (postcode == null) {
                        postcode = "";
                    }
                    addresses.setPostcode(postcode);
                    addresses.setCountry((String) map.get("AddressCountry"));
                    addresses.setChecked(false);
                    ((FieldValue) fields.get(addressesKey)).getValues().put(addressArrayKey, addressList);
                    String issueDateText = (String) map.get("IssueDate");
                    if (issueDateText != null) {
                        issueDate = issueDateText;
                    }
                    // Formats are tried in order, e.g. "12/03/2020" matches the first and "12
                    // March 2020" only the fourth; month names follow the device's default locale.
                    List<SimpleDateFormat> formats = new ArrayList<>();
                    formats.add(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()));
                    formats.add(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()));
                    formats.add(new SimpleDateFormat("dd MM yyyy", Locale.getDefault()));
                    formats.add(new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()));
                    // Use the first format that parses the issue date
                    for (SimpleDateFormat format : formats) {
                        try {
                            Date date = new Date(format.parse(issueDate).getTime());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            // Calendar constants 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR, and
                            // MONTH is zero-based, so March (2) is stored as 3.
                            com.microblink.results.date.Date dateParts = new com.microblink.results.date.Date(calendar.get(5), calendar.get(2) + 1, calendar.get(1));
                            if (map.get("IssueDate") != null) {
                                // ISSUE_DATE is stored and the loop stops at the first format that
                                // parses; a ParseException only prints its trace and moves on to
                                // the next format.
                                fields.put(ExtractedField.ISSUE_DATE, viewModel.buildIssueDateField(dateParts, R.string.FieldsIssueDate, R.string.PPIssueDate, context));
                                break;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Profile visibility is set before the loaded check, so it takes effect even
                    // when the method returns early.
                    viewModel.setShowInProfile(viewModel.currentIndex, true);
                    // While data is not loaded, the fields are not pushed into the section and the
                    // flag is not set.
                    if (!viewModel.isDataLoaded()) {
                        return;
                    }
                    viewModel.documentSectionsLive.getValue().get(viewModel.currentIndex).fillDocument(fields);
                    ResultHolder holder;
                    // Last name is checked before postcode, so when both are empty only dialog 1
                    // appears; either dialog returns without setting the flag.
                    if (lastName.isEmpty()) {
                        holder = viewModel.resultHolder;
                        ((ApplicantSecondWorkFlowFragment) holder).showCheckDialog(1);
                        return;
                    }
                    if (postcode.isEmpty()) {
                        holder = viewModel.resultHolder;
                        ((ApplicantSecondWorkFlowFragment) holder).showCheckDialog(2);
                        return;
                    }
                    // In this branch and the next two, the flag is set only when flagLive exists.
                    flag = viewModel.flagLive;
                    if (flag == null) {
                        return;
                    }
                } else if (typeIndex == 1) {
                    // RTW changes nothing beyond the name fields written above, apart from profile
                    // visibility.
                    viewModel.setShowInProfile(viewModel.currentIndex, true);
                    flag = viewModel.flagLive;
                    if (flag == null) {
                        return;
                    }
                } else if (typeIndex == 2) {
                    ExtractedField niNumberKey = ExtractedField.NI_NUMBER;
                    // Without an NI_NUMBER field the method returns before profile visibility or
                    // the flag are touched.
                    if (!fields.containsKey(niNumberKey)) {
                        return;
                    }
                    ((FieldValue) fields.get(niNumberKey)).getValues().put(internalValue, niNumber);
                    ((FieldValue) fields.get(niNumberKey)).getValues().put(uiValue, niNumber);
                    viewModel.setShowInProfile(viewModel.currentIndex, true);
                    flag = viewModel.flagLive;
                    if (flag == null) {
                        return;
                    }
                } else {
                    flag = viewModel.flagLive;
                }
                // setValue notifies observers of flagLive that the scan has been applied.
                flag.setValue(Boolean.TRUE);
                return;
            }
            default: {
                // Face verification branch. A null result returns without completing the emitter.
                EPassportWorkFlowViewModel viewModel = (EPassportWorkFlowViewModel) this.owner;
                HashMap images = (HashMap) this.cameraControl;
                CompletableEmitter emitter = (CompletableEmitter) this.cameraInfo;
                VerifyResult verifyResult = (VerifyResult) obj;
                ExtractedField faceMatchKey = ExtractedField.FACE_MATCH_CHECK;
                DisplayField validationsMapKey = DisplayField.VALIDATIONS_MAP;
                ExtractedField validationsKey = ExtractedField.VALIDATIONS;
                DisplayField internalKey = DisplayField.INTNL_KEY;
                if (verifyResult != null) {
                    Map<ExtractedField, FieldValue> documentData;
                    ExtractedField confidenceKey;
                    FieldValue.FieldValueBuilder builder;
                    String keyValue;
                    // With exactly one image, the confidence is stored as
                    // CONFIDENCE_AGAINST_SELFIE keyed by selfieConfidenceField. Otherwise it is
                    // CONFIDENCE_AGAINST_CHIP keyed by chipConfidenceField.
                    if (images.size() == 1) {
                        documentData = viewModel.documentData;
                        confidenceKey = ExtractedField.CONFIDENCE_AGAINST_SELFIE;
                        builder = new FieldValue.FieldValueBuilder();
                        keyValue = viewModel.selfieConfidenceField;
                    } else {
                        documentData = viewModel.documentData;
                        confidenceKey = ExtractedField.CONFIDENCE_AGAINST_CHIP;
                        builder = new FieldValue.FieldValueBuilder();
                        keyValue = viewModel.chipConfidenceField;
                    }
                    // The new FieldValue pairs the chosen field name (INTNL_KEY) with the
                    // confidence as a string (INTNL_VALUE), e.g. 0.87 becomes "0.87"; it replaces
                    // any earlier entry under the same key.
                    builder.values.put(internalKey, keyValue);
                    String confidence = String.valueOf(verifyResult.confidence);
                    builder.values.put(internalValue, confidence);
                    documentData.put(confidenceKey, builder.build());
                    FieldValue validations;
                    // A match emits progress 5 and records PASSED with status "Yes"; otherwise it
                    // emits 4 and records WARN with status "No". Progress is emitted even when
                    // documentData holds no VALIDATIONS entry.
                    if (verifyResult.isIdentical) {
                        Integer progress = 5;
                        viewModel.progressSubject.onNext(progress);
                        Map<ExtractedField, FieldValue> currentData = viewModel.documentData;
                        if (currentData != null && currentData.containsKey(validationsKey)) {
                            validations = viewModel.documentData.get(validationsKey);
                            // requireNonNull throws if VALIDATIONS carries no VALIDATIONS_MAP; the
                            // updated map is written back into both the FieldValue and
                            // documentData.
                            Map validationMap = (Map) Converters.lookupValue(validations, validationsMapKey);
                            Objects.requireNonNull(validationMap);
                            validationMap.put(faceMatchKey, VerificationStatus.PASSED);
                            validations.getValues().put(validationsMapKey, validationMap);
                            viewModel.status = "Yes";
                            viewModel.documentData.put(validationsKey, validations);
                        }
                    } else {
                        Integer progress = 4;
                        viewModel.progressSubject.onNext(progress);
                        Map<ExtractedField, FieldValue> currentData = viewModel.documentData;
                        if (currentData != null && currentData.containsKey(validationsKey)) {
                            validations = viewModel.documentData.get(validationsKey);
                            Map validationMap = (Map) Converters.lookupValue(validations, validationsMapKey);
                            Objects.requireNonNull(validationMap);
                            validationMap.put(faceMatchKey, VerificationStatus.WARN);
                            viewModel.status = "No";
                            validations.getValues().put(validationsMapKey, validationMap);
                            viewModel.documentData.put(validationsKey, validations);
                        }
                    }
                    // Completion does not depend on whether a VALIDATIONS entry existed.
                    emitter.onComplete();
                }
                return;
            }
        }
    }

    /**
     * Clears results first so that they hold only this submission's output, uploads on the io
     * scheduler, handles results on the main thread, and passes the emitter to the completion
     * action.
     */
    @Override
    public void subscribe(CompletableEmitter emitter) {
        DocumentCheckViewModel viewModel = (DocumentCheckViewModel) this.owner;
        HashMap results = (HashMap) this.cameraControl;
        InputStream[] streams = (InputStream[]) this.cameraInfo;
        results.clear();
        Disposable disposable = viewModel.settingsStore.submitImages(streams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageResultConsumer(viewModel, results, 5), new ErrorHandler(viewModel, 2), new ActionRunnable(emitter, 0), Functions.emptyConsumer());
        // The subscription is kept in the view model's disposables instead of being dropped.
        viewModel.disposables.add(disposable);
    }

    /**
     * mode comes last, after the three objects, whose meanings depend on the entry point used.
     */
    public CameraStateCallback(Object owner, Object cameraControl, Object cameraInfo, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.cameraControl = cameraControl;
        this.cameraInfo = cameraInfo;
    }
}
