/*
 * Keeps the state of a document-capture workflow as a LiveData list of DocumentFormFiller
 * sections, each mapping ExtractedField keys to FieldValue display maps, with currentIndex naming
 * the section being worked on. A scan enters through applyScanResult, which clears the old data
 * and fills the current section. Face-match outcomes, condition rules and validation results then
 * write statuses into that section's VALIDATIONS map and DOCUMENT_STATUS_VIEW, and mark checks
 * complete in the condition, required or optional check-status maps. submitApplication gathers
 * documents, addresses and field values from the sections into the shared Application and posts
 * it. Address lookups, image upload, submission and share-code checks are RxJava requests held in
 * one CompositeDisposable that onCleared clears.
 */
package app.documentcheck;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks.CheckResultCallback;
import app.callbacks.FragmentCallback;
import app.callbacks.ResultHolder;
import app.camera.callbacks.CallbackDispatcher;
import app.capture.CameraStateCallback;
import app.camera.callbacks.DispatchCallback;
import app.dispatch.ApplicantItemCallback;
import app.docfields2.FieldItem;
import app.docfields2.FieldSetRegistry;
import app.store.LoginRepository;
import app.fields.ApplicationFieldCatalog;
import app.form.SortComparator;
import app.form.DocumentFormFiller;
import app.form.FieldValue;
import app.form.Sentinel;
import app.form.SessionStore;
import util.Converters;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import app.repository.AddressRepository;
import app.repository.ApplicationRepository;
import app.repository.DocumentRepository;
import app.repository.ShareCodeRepository;
import app.scan.keys.CompletionState;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ImageType;
import app.scan.keys.ValidationCheck;
import app.scan.keys.VerificationStatus;
import app.scan.keys.ViewId;
import app.settings.SettingsStore;
import app.ui.workflow.DocumentStatusViewHolder.DocumentStage;
import app.ui.workflow.DocumentStatusViewHolder.ValidationState;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.addresses.ChecksToRun;
import com.cyneno.spotlite.models.retrofit.addresses.CountryInfo;
import com.cyneno.spotlite.models.retrofit.apivalidation.ValidationCallbackResult;
import com.cyneno.spotlite.models.retrofit.apivalidation.DVLACodeValidationBody;
import com.cyneno.spotlite.models.retrofit.apivalidation.ShareCodeResponse;
import com.cyneno.spotlite.models.retrofit.apivalidation.ShareCodeValidationBody;
import com.cyneno.spotlite.singletons.FormState;
import com.cyneno.spotlite.singletons.SessionState;
import app.scan.keys.LicenceType;
import com.cyneno.spotlite.models.retrofit.application.Addresses;
import com.cyneno.spotlite.models.retrofit.application.Application;
import com.cyneno.spotlite.models.retrofit.application.Document;
import com.cyneno.spotlite.models.retrofit.application.ExtraFields;
import com.cyneno.spotlite.models.retrofit.application.Fields;
import com.cyneno.spotlite.models.retrofit.application.ServiceInfo;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Per-screen state for reviewing captured documents. context and fragmentView are public fields
 * assigned from outside: methods that read string resources need context, and applyConditionRules
 * and applyValidationResults cast fragmentView to ApplicantSecondWorkFlowFragment, so both must be
 * set before those run.
 */
public class DocumentCheckViewModel extends ViewModel {

    /**
     * Every RxJava subscription started here is added to this container so onCleared can cancel
     * requests still in flight when the view model goes away.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public FragmentCallback fragmentView;

    /**
     * Publishes one result per validateShareCode call. As a PublishSubject it replays nothing, so
     * an observer only receives results emitted after it subscribes.
     */
    public final PublishSubject<ValidationCallbackResult> validationResults = PublishSubject.create();

    public CheckResultCallback checkResultCallback;

    public ResultHolder resultHolder;

    /**
     * Supplies string resources for labels and declarations in tryReuseExistingDocument,
     * setDeclaration, checkNameMismatch, applyValidationResults and submitApplication; it is null
     * until assigned.
     */
    public Context context;

    public androidx.lifecycle.MutableLiveData<List<CountryInfo>> countriesLive;

    /**
     * Replaced by every getLoadingLive call and set true by fetchAddressSuggestions when no search
     * can be made, so observers must hold the latest instance.
     */
    public androidx.lifecycle.MutableLiveData<Boolean> loadingLive;
    public androidx.lifecycle.MutableLiveData<Boolean> hasNationalityLive;
    public androidx.lifecycle.MutableLiveData<Map<ValidationCheck, CompletionState>> checkStatusLive;

    /**
     * stepLive, stepCountLive and positionLive are created lazily by their getters or by setStep,
     * starting at 0, 1 and the first step set.
     */
    public androidx.lifecycle.MutableLiveData<Integer> stepLive;
    public androidx.lifecycle.MutableLiveData<Integer> stepCountLive;
    /**
     * Holds the recognizer name that many methods compare with "Passport", "IDCard" and
     * "vignette"; getDocumentRecognizer fills it on first read.
     */
    public androidx.lifecycle.MutableLiveData<String> recognizerLive;
    /**
     * The workflow's sections, one DocumentFormFiller per document slot, each with fieldsByKey, a
     * document, a submitted flag, wfStage, internalCode and imageRule. Most methods read or write
     * the entry at currentIndex.
     */
    public androidx.lifecycle.MutableLiveData<List<DocumentFormFiller>> documentSectionsLive;
    public androidx.lifecycle.MutableLiveData<List<Addresses>> addressesLive;
    public androidx.lifecycle.MutableLiveData<Integer> positionLive;
    public androidx.lifecycle.MutableLiveData<Boolean> canProceedLive;


    public int sectionCount;
    public int selectedCount;
    /**
     * conditionCheckPending gates applyConditionRules and rulesRunning gates uploadImages;
     * applyScanResult and buildCheckStatusLive raise both, and each gated method lowers its own
     * flag, so each runs once per scan.
     */
    public boolean conditionRulesPending = false;
    public boolean rulesRunning = false;
    public boolean conditionCheckPending = false;
    public boolean passportFlowPending;
    public boolean faceCheckPending;
    public boolean imagePending = false;
    public boolean conditionalAccepted;
    /**
     * Set by buildCheckStatusLive to the inverse of isExpiryCheckPassed and cleared by
     * applyScanResult.
     */
    public boolean expiryCheckRequired;

    /**
     * Read from the fragment's view model in applyConditionRules: when true and no reload is
     * pending, the condition-rules result for Passport and vignette documents goes to
     * requiredChecksLive instead of optionalChecksLive.
     */
    public boolean declarationAccepted = false;
    public String candidateFirstName;
    public boolean sectionDirty = false;
    /**
     * Index of the section being worked on; methods index the list with it directly, so it must
     * stay below getSectionCount().
     */
    public int currentIndex = 0;
    public int retryIndex = 0;

    public boolean requiredChecksPending = false;
    public boolean optionalChecksPending = false;
    /**
     * Lowered by clearDocumentData and consulted by applyConditionRules together with
     * declarationAccepted.
     */
    public boolean reloadPending = false;
    /**
     * Starts as the inverse of ServiceInstance.isExpired and is passed as the showInProfile
     * argument of updateDocumentStatus; applyFaceCheckResult recomputes it on a passing match.
     */
    public boolean staffDriven;
    /**
     * Three completion maps for the UI. conditionRulesLive is rebuilt by buildCheckStatusLive and
     * written by applyConditionStatus; optionalChecksLive is written by applyCheckStatus;
     * requiredChecksLive only by applyConditionRules. The last two are not created in this class,
     * and applyCheckStatus reads optionalChecksLive without a null check, so they must be assigned
     * before checks complete.
     */
    public androidx.lifecycle.MutableLiveData<Map<ValidationCheck, CompletionState>> conditionRulesLive;
    public androidx.lifecycle.MutableLiveData<Map<ValidationCheck, CompletionState>> requiredChecksLive;
    public androidx.lifecycle.MutableLiveData<Map<ValidationCheck, CompletionState>> optionalChecksLive;
    public androidx.lifecycle.MutableLiveData<Boolean> flagLive;

    public boolean addressesLoaded;
    public String issuingAuthority;
    public String documentNumber;
    /**
     * tryReuseExistingDocument skips any section whose profile name UI value equals this string.
     */
    public String unspecifiedValue;
    public String documentType;
    public String documentCode;
    public boolean cropImage;
    public boolean nfcEnabled;
    public androidx.lifecycle.MutableLiveData<Boolean> selfieAvailableLive;

    /**
     * Rebuilt by checkNameMismatch as the title-cased full names found across sections; its size
     * decides whether multiple names are reported.
     */
    public Set<String> fullNames = new HashSet<>();
    public List<Double> maxLatitudes;

    public List<Double> minLatitudes;

    public String documentCountry;
    public String documentExpiry;
    public String documentCategory;

    public String documentIssue;

    /**
     * Passed to the Application as its extra fields in submitApplication.
     */
    public List<ExtraFields> extraFields = new ArrayList<>();
    public ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> extraFieldPairs = new ArrayList<>();

    /**
     * Submits the finished application through primaryApi or secondaryApi.
     */
    public final ApplicationRepository appRepository;

    /**
     * formatAddress and searchAddress requests go through this repository's api.
     */
    public final AddressRepository addressRepository;
    public final DocumentRepository documentRepository;

    public final SettingsStore settingsStore;

    /**
     * Sends the right-to-work and DVLA share-code checks for validateShareCode.
     */
    public final ShareCodeRepository remoteRepository;

    /**
     * The repositories are kept for later requests; staffDriven is fixed from the service instance
     * here, so a later change to isExpired is only picked up where applyFaceCheckResult recomputes
     * it.
     */
    public DocumentCheckViewModel(
            LoginRepository viewModelFactory,
            ApplicationRepository applicationRepository,
            DocumentRepository documentRepository,
            AddressRepository addressRepository,
            SettingsStore settings,
            ShareCodeRepository remoteRepository
    ) {

        this.appRepository = applicationRepository;
        this.documentRepository = documentRepository;
        this.addressRepository = addressRepository;
        this.settingsStore = settings;
        this.remoteRepository = remoteRepository;
        this.staffDriven = !ServiceInstance.getInstance().isExpired;


    }

    /**
     * Reads the INTNL_VALUE of a field at any position, not just currentIndex. An unloaded list or
     * an absent field gives "", but a field present without INTNL_VALUE gives null.
     */
    public String getValueAt(int position, ExtractedField section) {

        if(isDataLoaded()) {
            if (documentSectionsLive.getValue().get(position).fieldsByKey.containsKey(section)) {
                return (String) documentSectionsLive.getValue().get(position).fieldsByKey.get(section).getValues().get(DisplayField.INTNL_VALUE);
            }
        }
        return "";
    }


    /**
     * Returns the current section's own field map, so changes made through it land in the section;
     * only the unloaded case returns a fresh empty map.
     */
    public Map<ExtractedField, FieldValue> getFieldsAtCurrent() {
        if (isDataLoaded() ) {
                return (Map<ExtractedField, FieldValue>) documentSectionsLive.getValue().get(currentIndex).fieldsByKey;
        }
        return new HashMap<>();
    }

    /**
     * Linear scan for the first section whose wfStage equals 2; with stages [1, 1, 2, 2] it
     * returns 2. With no stage-2 section it returns 0, which callers cannot tell from a match at
     * index 0. The list must be loaded.
     */
    public final int findSelectedIndex() {
        for (int i = 0; i < documentSectionsLive.getValue().size(); i++) {
            if (documentSectionsLive.getValue().get(i).wfStage == 2d) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Looks for another section holding the same document type as the current scan and, on the
     * first one found, marks the current section as a reused document: VALIDATED follows the
     * current VALIDATION_CHECK, STATUS becomes RE_USE, ACCEPTED becomes ERROR, the reuse label is
     * shown and the section is unsubmitted. Returns true on that first match, false when the
     * current section has no document type or nothing matches.
     */
    public boolean tryReuseExistingDocument() {
        DocumentStage valiedtate = DocumentStage.VALIDATED;
        ValidationState error = ValidationState.ERROR;
        ExtractedField documentTypeSection = ExtractedField.DOCUMENT_TYPE;

        if (hasField(currentIndex, documentTypeSection)) {
            // The current type is read from INTNL_VALUE while each other section's type is read
            // from its UI_VALUE, so a match needs the current internal value to equal the other
            // section's display value.
            String currentDocumentType = (String)  documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(documentTypeSection).getValues().get(DisplayField.INTNL_VALUE);
            for (int i = 0; i < documentSectionsLive.getValue().size(); i++) {
                // The scanned section itself is no earlier use of the document.
                if (i == currentIndex) {
                    continue;
                }
                if (!(hasField(i, documentTypeSection) && hasField(i, ExtractedField.PROFILE_NAME))) {   // needs a document type and a profile name
                    continue;
                }

                Map<DisplayField, Object> exixtingField = (Map<DisplayField, Object>) documentSectionsLive.getValue().get(i).fieldsByKey.get(ExtractedField.PROFILE_NAME).getValues();
                if (exixtingField.get(DisplayField.UI_VALUE).equals(unspecifiedValue)) {
                    continue;
                }
                String existingDocType = (String) documentSectionsLive.getValue().get(i).fieldsByKey.get(documentTypeSection).getValues().get(DisplayField.UI_VALUE);
                if (!existingDocType.equals(currentDocumentType)) {
                    continue;
                }
                // The current section must carry VALIDATIONS with a VALIDATIONS_MAP; that inner
                // map is changed in place.
                final Map<DisplayField, Object> validationMap = documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(ExtractedField.VALIDATIONS).getValues();
                Map<ExtractedField, Object> vm = (Map<ExtractedField, Object>) validationMap.get(DisplayField.VALIDATIONS_MAP);
                final Object validationCheck = vm.get(ExtractedField.VALIDATION_CHECK);
                // A VALIDATION_CHECK of PASSED gives VALIDATED=VALID; any other status, or a
                // missing entry, gives VALIDATED=ERROR.
                if (Objects.equals(validationCheck, VerificationStatus.PASSED)) {
                    updateDocumentStatus(currentIndex, valiedtate, ValidationState.VALID, staffDriven);
                } else {
                    updateDocumentStatus(currentIndex, valiedtate, error, staffDriven);
                }

                vm.put(ExtractedField.STATUS, VerificationStatus.RE_USE);
                documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(ExtractedField.VALIDATIONS).getValues().put(DisplayField.VALIDATIONS_MAP, vm);

                // ACCEPTED is set to ERROR whichever branch ran above.
                updateDocumentStatus(currentIndex, DocumentStage.ACCEPTED, error,staffDriven);

                String sReuseStatus = context.getString(R.string.re_use_doc_status_label);
                setStatusLabel(currentIndex, ExtractedField.IMAGE_RULES, sReuseStatus);
                // With submitted false the section is left out of submitApplication and
                // hasDifferentDatesOfBirth.
                setSectionChecked(currentIndex, false);
                return true;
            }
        }

        return false;
    }

    /**
     * True only when the current section's VALIDATIONS map records EXPIRY_CHECK as PASSED; a
     * missing VALIDATIONS field, a missing entry or any other status gives false.
     */
    public final boolean isExpiryCheckPassed() {
        Map<ExtractedField, FieldValue> vm = documentSectionsLive.getValue().get(currentIndex).fieldsByKey;

        if (vm.containsKey(ExtractedField.VALIDATIONS)) {
            final Map<ExtractedField, Object> validationMap = (Map<ExtractedField, Object>) vm.get(ExtractedField.VALIDATIONS).getValues().get(DisplayField.VALIDATIONS_MAP);
            return Objects.equals(validationMap.get(ExtractedField.EXPIRY_CHECK), VerificationStatus.PASSED);
        }
        return false;
    }

    /**
     * A face match is owed when the current document's validations hold it as pending; A4 pages
     * carry it as not applicable.
     */
    public final boolean isFaceCheckRequired() {
        // A section without VALIDATIONS owes no face match and gives false.
        Map<ExtractedField, FieldValue> vm = documentSectionsLive.getValue().get(currentIndex).fieldsByKey;

        if (vm.containsKey(ExtractedField.VALIDATIONS)) {
            final Map<ExtractedField, Object> validationMap = (Map<ExtractedField, Object>) vm.get(ExtractedField.VALIDATIONS).getValues().get(DisplayField.VALIDATIONS_MAP);
            return Objects.equals(validationMap.get(ExtractedField.FACE_MATCH_CHECK), VerificationStatus.PENDING);
        }
        return false;
    }


    /**
     * Defaults to true, returned when the list is unloaded or when the current section is not at
     * stage 2 and the service does not require nationalities. Otherwise the result is whether
     * NATIONALITY1 holds a non-empty INTNL_VALUE, with a missing field or null value counting as
     * empty.
     */
    public final boolean hasNationality() {
        DisplayField ukey = DisplayField.INTNL_VALUE;
        ExtractedField ntnlty = ExtractedField.NATIONALITY1;
        String nationality = "";

        if (documentSectionsLive.getValue() != null) {
            // wfStage is a double compared exactly with 2, as in findSelectedIndex.
            double sectionScale = documentSectionsLive.getValue().get(currentIndex).wfStage;
            if (sectionScale == 2d) {
                if (documentSectionsLive.getValue().get(currentIndex).fieldsByKey.containsKey(ntnlty)) {
                    Map<DisplayField, Object> dm = (Map<DisplayField, Object>) documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(ntnlty).getValues();
                    if (dm.containsKey(ukey)) {
                        nationality = (String) dm.get(ukey);
                    }
                }
                return ((nationality != null ? nationality : "").isEmpty()) ? false : true;
            } else if (ServiceInstance.getInstance().requireNationalities) {
                if (documentSectionsLive.getValue().get(currentIndex).fieldsByKey.containsKey(ntnlty)) {
                    Map<DisplayField, Object> dm = (Map<DisplayField, Object>) documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(ntnlty).getValues();
                    if (dm.containsKey(ukey)) {
                        nationality = (String) dm.get(ukey);
                    }
                }
                return ((nationality != null ? nationality : "").isEmpty()) ? false : true;
            }
        }

        return true;
    }

    /**
     * Decides whether the current section has the fields its document class needs. Passport and
     * vignette recognizers pass at once; otherwise the list comes from the normalised photo id
     * type of the image rule: POA uses ocrFields, PhotoID uses basicFields, any other type
     * nameFields.
     */
    public final boolean hasRequiredAddressDocs() {
        final String sdr = getDocumentRecognizer();
        if (Objects.equals(sdr, "Passport") || Objects.equals(sdr, "vignette")) {
            return true;
        }

        String imageRule = getImageRule();
        String iDType = ServiceInstance.getInstance().normalisePhotoIdType(imageRule);
        boolean required = false;

        for (final FieldItem f : !iDType.equals("POA") ?
                !iDType.equals("PhotoID") ?
                        FieldSetRegistry.getInstance().nameFields
                        : FieldSetRegistry.getInstance().basicFields
                : FieldSetRegistry.getInstance().ocrFields) {
            // field keys are matched by enum ordinal; 48 is the address list
            final int ordinal = f.field.ordinal();
            // Fields with these three ordinals must exist with a UI_VALUE other than ""; a null
            // UI_VALUE passes this test.
            if (ordinal == 0 || ordinal == 2 || ordinal == 36) {
                if (!documentSectionsLive.getValue().get(currentIndex).fieldsByKey.containsKey(f.field) ||
                        "".equals(documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(f.field).getValues().get(DisplayField.UI_VALUE))) {
                    return false;
                }
            } else if (ordinal == 48) {
                if (!documentSectionsLive.getValue().get(currentIndex).fieldsByKey.containsKey(f.field)) {
                    return false;
                }
                // The address list must have a first entry, and that entry needs a fromDate.
                List<Addresses> addr = (List<Addresses> ) documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(f.field).getValues().get(DisplayField.ADDRESS_ARRAY);
                if (addr.get(0).getFromDate() == null) {
                    return false;
                }
            }
            // Reached for every field that did not fail, whatever its ordinal, so the result is
            // true once the list has any field and none failed; an empty list gives false.
            required = true;
        }

        return required;
    }

    /**
     * A selfie exists once the first workflow's capture has given the face id (FRAME_3) that the
     * face match compares the document's face with.
     */
    public final boolean isSelfieAvailable() {
        // The frame map may be absent entirely, which counts as no selfie.
        final Map<ServiceInstance.Frame, UUID> frameIds = ServiceInstance.getInstance().frameIds;
        return frameIds != null && frameIds.get(ServiceInstance.Frame.FRAME_3) != null;
    }

    /**
     * Starts a fresh set of check states for a scan. conditionRulesLive is replaced, so observers
     * of the previous instance see no more updates. The seed map has FACE_CHECK and
     * CONDITION_RULES_CHECK NOT_COMPLETE and EXPIRY_CHECK already COMPLETE, and the raised flags
     * let applyConditionRules and uploadImages run once more.
     */
    public androidx.lifecycle.MutableLiveData<Map<ValidationCheck, CompletionState>> buildCheckStatusLive() {

        conditionRulesLive = null;
        conditionRulesLive = new androidx.lifecycle.MutableLiveData<>();
        final HashMap<ValidationCheck, CompletionState> m = new HashMap<>();
        conditionCheckPending = true;
        rulesRunning = true;
        conditionRulesPending = true;

        m.put(ValidationCheck.FACE_CHECK, CompletionState.NOT_COMPLETE);
        // Reads the current section's validations, so the list must be loaded and currentIndex
        // valid before this call.
        expiryCheckRequired = !isExpiryCheckPassed();
        m.put(ValidationCheck.EXPIRY_CHECK, CompletionState.COMPLETE);
        // conditionRulesPending is raised above and lowered here within the same call, so it ends
        // false.
        conditionRulesPending = false;
        m.put(ValidationCheck.CONDITION_RULES_CHECK, CompletionState.NOT_COMPLETE);
        conditionRulesLive.setValue(m);
        return conditionRulesLive;
    }

    /**
     * Changes one parameter of the address at index section in the current section's address list,
     * which must have that many entries. The LiveData is set again even without an address field,
     * so observers redraw either way.
     */
    public void setAddressParameter(int section, ExtractedField f, String address) {

        if (hasField(currentIndex, ExtractedField.ADDRESSES)) {
            final List<Addresses> a = (List<Addresses>) documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(ExtractedField.ADDRESSES).getValues().get(DisplayField.ADDRESS_ARRAY);
            a.get(section).setParameter(f, address);
            documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(ExtractedField.ADDRESSES).getValues().put(DisplayField.ADDRESS_ARRAY, a);
        }
        documentSectionsLive.setValue(documentSectionsLive.getValue());
    }

    /**
     * The three certificate setters write into the current section's document, which must not be
     * null.
     */
    public void setCertificateSectionName(String name) {

        documentSectionsLive.getValue().get(currentIndex).document.setCertificateSectionName(name);
    }

    public void setCertificateStatus(String status) {
        documentSectionsLive.getValue().get(currentIndex).document.setCertificateStatus(status);
    }

    public void setCertificateName(String file) {
        documentSectionsLive.getValue().get(currentIndex).document.setCertificateName(file);
    }


    /**
     * Writes value into both the UI and internal value of the given field in the first section
     * whose CONTROL_STANDARDS has CONTROL_KEY "CD01", then stops. Other sections are skipped; the
     * matching section must already hold the field, because its values map is written without a
     * check.
     */
    public void setControlValue(ExtractedField section, String value) {

        for (int i = 0; i < getSectionCount(); i++) {

            if (!documentSectionsLive.getValue().get(i).fieldsByKey.containsKey(ExtractedField.CONTROL_STANDARDS))
                continue;

            Map<DisplayField,Object> dm =
                    documentSectionsLive.getValue().get(i).fieldsByKey.get(ExtractedField.CONTROL_STANDARDS).getValues();

            if (dm == null || !dm.containsKey(DisplayField.CONTROL_KEY) ||
                     !Objects.equals((String) dm.get(DisplayField.CONTROL_KEY), "CD01")) continue;
            documentSectionsLive.getValue().get(i).fieldsByKey.get(section).getValues().put(DisplayField.UI_VALUE, value);
            documentSectionsLive.getValue().get(i).fieldsByKey.get(section).getValues().put(DisplayField.INTNL_VALUE, value);
            break;
        }
    }

    /**
     * Records the answer to the final declaration on the last section. Accepting writes checked
     * into CAPTURE_PROCESS_COMPLETE, raises its BOOLEAN_A_FLAG and builds a USER_DECLARATION field
     * with the formatted text; declining writes checked, lowers the flags and keeps any
     * declaration text. Only the accepting path refills the document and notifies observers.
     */
    public void setDeclaration(boolean accept, String checked) {
        ExtractedField dclr = ExtractedField.CAPTURE_PROCESS_COMPLETE;
        ExtractedField dclrsn = ExtractedField.USER_DECLARATION;
        // b_Flag holds BOOLEAN_A_FLAG and a_Flag holds BOOLEAN_B_FLAG; the letters are crossed, so
        // read the constants, not the local names.
        DisplayField b_Flag = DisplayField.BOOLEAN_A_FLAG;
        DisplayField a_Flag = DisplayField.BOOLEAN_B_FLAG;

        if(documentSectionsLive.getValue() != null) {

            if (accept) {
                // The last section must hold CAPTURE_PROCESS_COMPLETE, since setInternalValue and
                // the flag write below index its values directly.
                setInternalValue(getSectionCount() - 1, dclr, checked);
                setUiValue(getSectionCount() - 1, dclr, checked);

                documentSectionsLive.getValue().get(getSectionCount() - 1).
                        fieldsByKey.get(dclr).getValues().put(b_Flag, Boolean.TRUE);
                final SessionStore ss = SessionStore.getInstance();
                final String user = ss.username;
                String declaration;
                // A non-empty finalConfirmationMessage replaces the built-in string resource as
                // the format pattern; a null one counts as empty.
                String cc = ServiceInstance.getInstance().finalConfirmationMessage != null ? ServiceInstance.getInstance().finalConfirmationMessage : "";
                // Applicant-driven sessions format the pattern with one argument, the user name;
                // others pass the user name and the candidate's full name, so a custom message
                // needs the matching number of placeholders. Example: pattern "%s confirms %s"
                // with user "u" and candidate "c" gives "u confirms c".
                if (ServiceInstance.getInstance().isExpired) {
                    declaration = cc.isEmpty() ?
                            String.format(context.getString(R.string.capture_declaration_first_work_flow_true), user) :
                            String.format(cc, user);
                } else {
                    declaration = cc.isEmpty() ? String.format(context.getString(R.string.capture_declaration_first_work_flow_false), user,
                            Application.newInstance().getCandidateFullName()) :
                            String.format(cc, user, Application.newInstance().getCandidateFullName());
                }

                final FieldValue.FieldValueBuilder declarationBuilder = new FieldValue.FieldValueBuilder();
                declarationBuilder.values.put(DisplayField.INTNL_KEY, context.getString(R.string.CSDeclaration));
                declarationBuilder.values.put(DisplayField.INTNL_VALUE, declaration);
                declarationBuilder.values.put(DisplayField.UI_LABEL, context.getString(R.string.CSDeclaration));
                declarationBuilder.values.put(DisplayField.UI_VALUE, declaration);
                declarationBuilder.values.put(b_Flag, Boolean.TRUE);
                // BOOLEAN_B_FLAG copies the session's declarationFlag, and SHOW_IN_PROFILE below
                // is its inverse, so a set declarationFlag hides the declaration from the profile.
                declarationBuilder.values.put(a_Flag, SessionStore.getInstance().declarationFlag);
                declarationBuilder.values.put(DisplayField.VIEW_TYPE, ViewId.DECLARATION_VIEW);
                declarationBuilder.values.put(DisplayField.SHOW_IN_PROFILE, !SessionStore.getInstance().declarationFlag);
                documentSectionsLive.getValue().get(getSectionCount() - 1).fieldsByKey.put(ExtractedField.USER_DECLARATION,
                        declarationBuilder.build());

                // fillDocument runs after the declaration field is added so the document picks it
                // up; setValue then tells observers.
                documentSectionsLive.getValue().get(getSectionCount() - 1).fillDocument(documentSectionsLive.getValue().get(getSectionCount() - 1).fieldsByKey);
                documentSectionsLive.setValue(documentSectionsLive.getValue());
            } else {
                setInternalValue(getSectionCount() - 1, dclr, checked);
                setUiValue(getSectionCount() - 1, dclr, checked);
                documentSectionsLive.getValue().get(getSectionCount() - 1).
                        fieldsByKey.get(dclr).getValues().put(b_Flag, Boolean.FALSE);

                // On decline a declaration field built earlier has both flags cleared but keeps
                // its text.
                if (documentSectionsLive.getValue().get(getSectionCount() - 1).fieldsByKey.containsKey(dclrsn)) {
                    documentSectionsLive.getValue().get(getSectionCount() - 1).
                            fieldsByKey.get(dclrsn).getValues().put(b_Flag, Boolean.FALSE);
                    documentSectionsLive.getValue().get(getSectionCount() - 1).
                            fieldsByKey.get(dclrsn).getValues().put(a_Flag, Boolean.FALSE);
                }
            }
        }
    }


    /**
     * The submitted flag chooses which sections submitApplication sends and which
     * hasDifferentDatesOfBirth compares. The parameter shadows the field currentIndex.
     */
    public final void setSectionChecked(int currentIndex, boolean checked) {
        if (isDataLoaded()) {
            documentSectionsLive.getValue().get(currentIndex).submitted = checked;
        }

    }

    /**
     * checked and valid are stored as ints; callers here pass 1 for yes and 0 for no.
     */
    public final void setDocumentChecked(int checked, int position) {
        documentSectionsLive.getValue().get(position).document.setChecked(checked);
    }

    public final void setDocumentValid(int valid, int position) {
        documentSectionsLive.getValue().get(position).document.setValid(valid);
    }

    /**
     * Sets one stage of a section's document-status view; the section must hold
     * DOCUMENT_STATUS_VIEW. SHOW_IN_PROFILE is overwritten only when already present, and the
     * stage is recorded only when a DOCUMENT_STATUS_MAP exists, otherwise the change is dropped
     * without notice.
     */
    public final void updateDocumentStatus(int currentIndex, DocumentStage documentStage, ValidationState validationState, boolean showInProfile) {
        if (isDataLoaded()) {
            ExtractedField docStatusView = ExtractedField.DOCUMENT_STATUS_VIEW;

            Map<DisplayField, Object> statusViewValues = documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(docStatusView).getValues();

            // The stage map is changed in place, so anything holding the same map sees the new
            // stage at once.
            Map<DocumentStage, ValidationState> ms = (Map<DocumentStage, ValidationState>) statusViewValues.get(DisplayField.DOCUMENT_STATUS_MAP);

            if (statusViewValues.containsKey(DisplayField.SHOW_IN_PROFILE)) {
                statusViewValues.put(DisplayField.SHOW_IN_PROFILE, showInProfile);

            }

            if (ms != null) {
                ms.put(documentStage, validationState);
                statusViewValues.put(DisplayField.DOCUMENT_STATUS_MAP, ms);
                documentSectionsLive.getValue().get(currentIndex).
                        fieldsByKey.get(docStatusView).getValues().putAll(statusViewValues);
            }
        }
    }

    /**
     * These three setters write one display key of a field at a given position. The field must
     * exist there, because its values map is dereferenced without a check, and none of them
     * notifies observers.
     */
    public final void setUiValue(int currentIndex, ExtractedField section, String newValue) {
        if (isDataLoaded()) {
            documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(section).getValues().put(DisplayField.UI_VALUE, newValue);
        }
    }

   public final void setInternalValue(int currentIndex, ExtractedField section, String newValue) {
       if (isDataLoaded()) {
           documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(section).getValues().put(DisplayField.INTNL_VALUE, newValue);
       }
    }

    public final void setStatusLabel(int currentIndex, ExtractedField section, String newStatus) {
        if (isDataLoaded()) {
            documentSectionsLive.getValue().get(currentIndex).
                    fieldsByKey.get(section).getValues().put(DisplayField.STATUS_LABEL, newStatus);
        }
    }

    /**
     * internalCode of the current section, the same code submitApplication normalises into a
     * document type.
     */
    public String getSectionKey() {
        return documentSectionsLive.getValue().get(currentIndex).internalCode;
    }

    /**
     * Keeps the section's submitted flag and its document's checked value (1 or 0) in step.
     */
    public void setSelected(boolean selected) {
        documentSectionsLive.getValue().get(currentIndex).submitted = selected;
        documentSectionsLive.getValue().get(currentIndex).document.setChecked(selected ? 1 : 0);
    }

    /**
     * Builds the ISSUE_DATE field from a date whose day and month may be 0 for unknown. The stored
     * value uses yyyy-MM-dd in Locale.US and the display dd/MM/yyyy in the device locale, each
     * dropping parts that are 0. Example: day 5, month 3 gives a value ending "-03-05" and a
     * display beginning "05/03/".
     */
    public final FieldValue buildIssueDateField(com.microblink.results.date.Date date, int labelId, int titleId, Context context) {
        final int day = date.day;
        final int month = date.month;
        final Calendar calendar = GregorianCalendar.getInstance();
        // clear() drops the current time, so unset fields stay at January and the 1st instead of
        // taking today's values.
        calendar.clear();
        calendar.set(Calendar.YEAR, date.year);
        final StringBuilder valuePattern = new StringBuilder();
        valuePattern.append("yyyy-");
        if (month != 0) {
            // Input months run 1 to 12 and Calendar months 0 to 11, hence the minus one.
            calendar.set(Calendar.MONTH, month - 1);
            valuePattern.append("MM-");
        }
        if (day != 0) {
            calendar.set(Calendar.DATE, day);
            valuePattern.append("dd");
        }
        final String value = new SimpleDateFormat(valuePattern.toString(), Locale.US).format(calendar.getTime());

        // The calendar is cleared and set again for the display value, with the day pattern placed
        // before the month to give dd/MM/yyyy.
        calendar.clear();
        calendar.set(Calendar.YEAR, date.year);
        final StringBuilder displayPattern = new StringBuilder();
        if (day != 0) {
            calendar.set(Calendar.DATE, day);
            displayPattern.append("dd/");
        }
        if (month != 0) {
            calendar.set(Calendar.MONTH, month - 1);
            displayPattern.append("MM/");
        }
        displayPattern.append("yyyy");
        final String display = new SimpleDateFormat(displayPattern.toString(), Locale.getDefault()).format(calendar.getTime());

        final FieldValue.FieldValueBuilder builder = new FieldValue.FieldValueBuilder();
        // labelId becomes the internal key and titleId the UI label; both are string resource ids
        // read through the context argument, not the context field.
        builder.values.put(DisplayField.KEY_REFERENCE, ExtractedField.ISSUE_DATE);
        builder.values.put(DisplayField.INTNL_KEY, context.getString(labelId));
        builder.values.put(DisplayField.INTNL_VALUE, value);
        builder.values.put(DisplayField.UI_LABEL, context.getString(titleId));
        builder.values.put(DisplayField.UI_VALUE, display);
        builder.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
        builder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
        final FieldValue f = builder.build();
        return f;
    }

    /**
     * Writes one entry of the current section's VALIDATIONS map in place; VALIDATIONS must exist
     * there.
     */
    public final void setValidationStatus(ExtractedField key, VerificationStatus status) {

        if (isDataLoaded()) {
            Map<ExtractedField, Object> m =
                    (Map<ExtractedField, Object>) documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(ExtractedField.VALIDATIONS).getValues().get(DisplayField.VALIDATIONS_MAP);
            m.put(key, status);
            documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(ExtractedField.VALIDATIONS).getValues().put(DisplayField.VALIDATIONS_MAP, m);
        }

    }

    /**
     * Takes a new scan into the current section. Old review fields, images and statuses are
     * cleared, then the per-scan flags are reset so the condition rules and image upload run
     * again. For every recognizer but Passport, required form fields that arrived with a view type
     * become editable text fields tagged with their key. When loaded, PROVIDED is marked VALID and
     * the result is merged through fillDocument.
     */
    public void applyScanResult(final Map<ExtractedField, FieldValue> result, final String sdr) {
        // clearDocumentData must run first, because it resets the statuses and label that the rest
        // of this method then writes.
        clearDocumentData();
        rulesRunning = true;
        conditionRulesPending = true;
        conditionCheckPending = true;
        conditionalAccepted = false;
        passportFlowPending = false;
        faceCheckPending = false;
        expiryCheckRequired = false;
        // Clears any status label left by an earlier face, reuse or name check.
        setStatusLabel(currentIndex, ExtractedField.IMAGE_RULES, "");
        if (!sdr.equals("Passport")) {
            for (final FieldItem f : FieldSetRegistry.getInstance().formFields) {
                 // Only fields already carrying a VIEW_TYPE are switched, so required fields the
                 // scan left out, or returned without a view type, keep their state.
                 if (result.containsKey(f.field) && f.required && result.get(f.field).getValues().containsKey(DisplayField.VIEW_TYPE)) {
                    result.get(f.field).getValues().put(DisplayField.VIEW_TYPE, ViewId.EDIT_TEXT_VIEW);
                    result.get(f.field).getValues().put(DisplayField.KEY_REFERENCE, f.field);
                }
            }
        }

        if (isDataLoaded()) {

            updateDocumentStatus(currentIndex, DocumentStage.PROVIDED, ValidationState.VALID, staffDriven);
            documentSectionsLive.getValue().get(currentIndex).fillDocument(result);

        } else if ((documentSectionsLive = new androidx.lifecycle.MutableLiveData<>()).getValue() != null) {
            documentSectionsLive.getValue().get(currentIndex).fieldsByKey = result;
        }
    }


    /**
     * Applies a one-based face-match reason code to the selfie in section 0 and the document at
     * currentIndex. After the shift, case 1 (code 2) and cases 5 and 6 (codes 6 and 7) record
     * FAILED with both ACCEPTED stages at WARNING and a conditional label; case 4 (code 5) records
     * PASSED with both at VALID. Any other code changes no statuses but FACE_CHECK is still marked
     * complete below.
     */
    public final void applyFaceCheckResult(final int srReason) {
        ValidationCheck faceCheck = ValidationCheck.FACE_CHECK;
        CompletionState cs ;
        // srReason is one-based
        switch (srReason - 1) {
            case 1 : {

                final VerificationStatus faceMatch = VerificationStatus.FAILED;
                // Section 0 must hold FACE_CHECK_CHECKED, DOCUMENT_STATUS_VIEW and SELFIE_VIEW,
                // since these writes index its fields directly.
                setInternalValue(0, ExtractedField.FACE_CHECK_CHECKED, VerificationStatus.FAILED.name() );
                setUiValue(0, ExtractedField.FACE_CHECK_CHECKED, VerificationStatus.FAILED.name());
                updateDocumentStatus(0, DocumentStage.VALIDATED, ValidationState.VALID, staffDriven);
                updateDocumentStatus(0, DocumentStage.ACCEPTED, ValidationState.WARNING, staffDriven);
                String status = "Selfie Photo  - ACCEPTED";
                setStatusLabel(0, ExtractedField.SELFIE_VIEW, status);
                setValidationStatus(ExtractedField.FACE_MATCH_CHECK, faceMatch);
                updateDocumentStatus(currentIndex, DocumentStage.VALIDATED, ValidationState.VALID, staffDriven);
                updateDocumentStatus(currentIndex, DocumentStage.ACCEPTED, ValidationState.WARNING,staffDriven);
                String docStatusUi = android.support.v4.media.b_2.o(getUiValue(currentIndex, ExtractedField.DOCUMENT_TYPE), " - CONDITIONALLY ACCEPTED");
                setStatusLabel(currentIndex, ExtractedField.IMAGE_RULES, docStatusUi);
                // The document is marked submitted even on a failed match, so it stays in
                // submitApplication unless later unsubmitted.
                documentSectionsLive.getValue().get(currentIndex).submitted = true;
                conditionalAccepted = true;
                break;
            }

            case 4 : {
                // Only the passing path recomputes staffDriven from the service instance before
                // writing statuses.
                staffDriven = !ServiceInstance.getInstance().isExpired;
                final VerificationStatus faceMatch = VerificationStatus.PASSED;
                setInternalValue(0, ExtractedField.FACE_CHECK_CHECKED, VerificationStatus.PASSED.name() );
                setUiValue(0, ExtractedField.FACE_CHECK_CHECKED, VerificationStatus.PASSED.name());
                updateDocumentStatus(0, DocumentStage.VALIDATED, ValidationState.VALID, staffDriven);
                updateDocumentStatus(0, DocumentStage.ACCEPTED, ValidationState.VALID, staffDriven);
                String status = "Selfie Photo  - ACCEPTED";
                setStatusLabel(0, ExtractedField.SELFIE_VIEW, status);
                setValidationStatus(ExtractedField.FACE_MATCH_CHECK, faceMatch);
                updateDocumentStatus(currentIndex, DocumentStage.VALIDATED, ValidationState.VALID, staffDriven);
                updateDocumentStatus(currentIndex, DocumentStage.ACCEPTED, ValidationState.VALID,staffDriven);
                // The label is the document type, " - " and a status name from Converters, instead
                // of the conditional text of the failing cases.
                String docStatusUi = Converters.concatTwoStrings(getUiValue(currentIndex, ExtractedField.DOCUMENT_TYPE), " - ").append(Converters.documentStatusName(1)).toString();
                setStatusLabel(currentIndex, ExtractedField.IMAGE_RULES, docStatusUi);
                documentSectionsLive.getValue().get(currentIndex).submitted = true;
                conditionalAccepted = false;
                break;
            }

            case 5:
            case 6: {
                final VerificationStatus faceMatch = VerificationStatus.FAILED;
                setInternalValue(0, ExtractedField.FACE_CHECK_CHECKED, VerificationStatus.FAILED.name() );
                setUiValue(0, ExtractedField.FACE_CHECK_CHECKED, VerificationStatus.FAILED.name());
                updateDocumentStatus(0, DocumentStage.VALIDATED, ValidationState.VALID, staffDriven);
                updateDocumentStatus(0, DocumentStage.ACCEPTED, ValidationState.WARNING, staffDriven);
                String status = "Selfie Photo  - ACCEPTED";
                setStatusLabel(0, ExtractedField.SELFIE_VIEW, status);
                setValidationStatus(ExtractedField.FACE_MATCH_CHECK, faceMatch);
                updateDocumentStatus(currentIndex, DocumentStage.VALIDATED, ValidationState.VALID, staffDriven);
                updateDocumentStatus(currentIndex, DocumentStage.ACCEPTED, ValidationState.WARNING,staffDriven);
                String docStatusUi = android.support.v4.media.b_2.o(getUiValue(currentIndex, ExtractedField.DOCUMENT_TYPE), " - CONDITIONALLY ACCEPTED");
                setStatusLabel(currentIndex, ExtractedField.IMAGE_RULES, docStatusUi);
                documentSectionsLive.getValue().get(currentIndex).submitted = true;
                conditionalAccepted = true;
            }
            break;

            default: {
                break;
            }
        }

        // The completed face check is routed by recognizer: Passport or IDCard with MRZ_PARSED,
        // and vignette with MRZ_PARSED, go to optionalChecksLive through applyCheckStatus; any
        // other recognizer, or a vignette without MRZ, goes to conditionRulesLive. Example: an
        // IDCard without MRZ_PARSED fails the first two tests, is not a vignette, and lands in
        // conditionRulesLive.
        if (getDocumentRecognizer().equals("Passport") && documentSectionsLive.getValue().get(currentIndex).fieldsByKey.containsKey(ExtractedField.MRZ_PARSED)) {

            cs = CompletionState.COMPLETE;
            applyCheckStatus(faceCheck, cs);
            return;
        }
        if (getDocumentRecognizer().equals("IDCard") && documentSectionsLive.getValue().get(currentIndex).fieldsByKey.containsKey(ExtractedField.MRZ_PARSED)) {

            cs = CompletionState.COMPLETE;
            applyCheckStatus(faceCheck, cs);
            return;
        }
        if (!getDocumentRecognizer().equals("vignette")) {
            cs = CompletionState.COMPLETE;
            applyConditionStatus(faceCheck, cs);
            return;
        }
        if (!documentSectionsLive.getValue().get(currentIndex).fieldsByKey.containsKey(ExtractedField.MRZ_PARSED)) {
            cs = CompletionState.COMPLETE;
            applyConditionStatus(faceCheck, cs);
            return;
        }
        cs = CompletionState.COMPLETE;
        applyCheckStatus(faceCheck, cs);
    }

    /**
     * Asks the address API to format the address for a country and id; the response goes to
     * AddressComponentConsumer with createNew and errors to a CallbackDispatcher built with the
     * code 14. Work runs on the io scheduler and results arrive on the main thread.
     */
    public void loadCompany(String country, String id, boolean createNew) {

        final Disposable observer = addressRepository.api
                .formatAddress(country, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddressComponentConsumer(this, createNew), new CallbackDispatcher(this, 14));
        disposables.add(observer);

    }



    /**
     * Merges fields into the current section without clearing earlier ones first, unlike
     * applyScanResult.
     */
    public void updateSection(Map<ExtractedField, FieldValue> result) {

        if (isDataLoaded() ) {
            documentSectionsLive.getValue().get(currentIndex).fillDocument(result);

        }
    }

    /**
     * Searches using the first unchecked address. When a postcode is present, spaces in line 1
     * become "+" and, unless a nationality is given, line 1 is prefixed as "line1,postcode". With
     * no addresses, or no postcode to search, the loading flag is raised instead.
     */
    public void fetchAddressSuggestions(boolean nationality, boolean createNew) {

        DisplayField dm = DisplayField.INTNL_VALUE;
        // The index is copied now and handed to the consumers, so the response is applied to the
        // section current at request time even if currentIndex moves meanwhile.
        int currentIndex = this.currentIndex;
        // Nationality is taken first from the stage-2 section found by findSelectedIndex, and only
        // then from the current section's NATIONALITY_NAME.
        int section = findSelectedIndex();
        String pc = "";
        String ad1 = "";
        if (isDataLoaded()) {
            final List<Addresses> addresses = getAddresses();
            if (!addresses.isEmpty()) {
                for (final Addresses f : addresses) {
                    if (!f.isChecked()) {
                        ad1 = f.getLine1();
                        pc = f.getPostcode();
                        break;
                    }
                }

                pc = (pc != null ? pc : "").isEmpty() ? "" : pc;
                if (!pc.isEmpty()) {
                    if (ad1 != null) {
                        ad1 = ad1.replace(" ", "+");
                    }
                    if (!nationality) {
                        pc = ad1 + "," + pc;
                    }

                    String country;
                    if (documentSectionsLive.getValue().get(section).fieldsByKey.containsKey(ExtractedField.NATIONALITY1)) {
                        Map<DisplayField, Object> nf =
                                (Map<DisplayField, Object>) documentSectionsLive.getValue().get(section).fieldsByKey.get(ExtractedField.NATIONALITY1).getValues();
                        country = (String) nf.get(dm);
                    } else if (documentSectionsLive.getValue().get(currentIndex).fieldsByKey.containsKey(ExtractedField.NATIONALITY_NAME)) {
                        Map<DisplayField, Object> nf =
                                (Map<DisplayField, Object>) documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(ExtractedField.NATIONALITY_NAME).getValues();
                        country = (String) nf.get(dm);
                    }

                    // The query goes out with the fixed values "GBR" and "40"; responses go to
                    // AddressSearchConsumer and failures to LoadingErrorConsumer, both given the
                    // copied index.
                    final Disposable disposable = addressRepository.api.searchAddress(pc, "GBR", "40")
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AddressSearchConsumer(this, currentIndex, createNew, nationality), new LoadingErrorConsumer(this, currentIndex));

                    disposables.add(disposable);


                    // Returning here skips the loading flag below, which is raised only when no
                    // search was sent.
                    return;
                }
            }
            // loadingLive must have been created through getLoadingLive before this runs; an
            // unloaded list skips this line as well.
            loadingLive.setValue(true);
        }
    }

    /**
     * Runs the configured condition rules once per scan. It evaluates every non-empty rule in the
     * fragment's conditionRules against the current position, selects the resulting active steps,
     * applies the certificate rule of the current position, marks CONDITION_RULES_CHECK complete
     * and finally pushes the fragment's allItems into the section list.
     */
    public void applyConditionRules()  {


        if (conditionCheckPending) {
            // The flag is lowered before any work, so later calls do nothing until a new scan or
            // buildCheckStatusLive raises it.
            conditionCheckPending = false;
            final int cPosition = currentIndex;

            ApplicantSecondWorkFlowFragment wf = ((ApplicantSecondWorkFlowFragment) fragmentView);

            final ArrayList<Double> ruleResults = new ArrayList<>();
            for (Integer key : wf.conditionRules.keySet()) {
                int sectionKey = key;
                if (wf.conditionRules.containsKey(sectionKey) && !wf.conditionRules.get(sectionKey).isEmpty()) {
                    com.google.gson.internal.LinkedTreeMap<String, Object> conditionRules = ConfigData.newInstance()
                            .getConditionRules(wf.conditionRules.get(sectionKey));
                    if (conditionRules != null && !conditionRules.isEmpty()) {
                        // Steps from all rules are pooled into one list before selectActiveItems,
                        // so they are selected together rather than rule by rule.
                        ruleResults.addAll(wf.getActiveStepsFromRule(conditionRules, cPosition));
                    }
                }
            }
            wf.selectActiveItems(ruleResults);
            if (wf.conditionRules.containsKey(cPosition)) {
                wf.applyCertificateRule(ConfigData.newInstance().getConditionRules(wf.conditionRules.get(cPosition)));
            }

            final CompletionState state = CompletionState.COMPLETE;
            final ValidationCheck key = ValidationCheck.CONDITION_RULES_CHECK;

            // The completion is written through the fragment's view model, vm.
            final DocumentCheckViewModel vm = wf.viewModel;
            final String sdr = vm.getDocumentRecognizer();
            // Recognizers other than Passport and vignette go to the condition map, except an
            // IDCard with MRZ_PARSED, which goes to optionalChecksLive. Passport and vignette go
            // to requiredChecksLive when the declaration is accepted and no reload is pending,
            // otherwise to optionalChecksLive.
            final boolean checkRplRequired = !sdr.equals("Passport") && !vm.getDocumentRecognizer().equals("vignette");

            if (checkRplRequired) {
                if (vm.getDocumentRecognizer().equals("IDCard")) {
                    if (vm.documentSectionsLive.getValue().get(vm.currentIndex).fieldsByKey.containsKey(ExtractedField.MRZ_PARSED)) {
                        vm.applyCheckStatus(key, state);
                    } else {
                        vm.applyConditionStatus(key, state);
                    }
                } else {
                    vm.applyConditionStatus(key, state);
                }
            } else if (vm.declarationAccepted && !vm.reloadPending) {
                if (vm.requiredChecksLive.getValue() != null) {
                    vm.requiredChecksLive.getValue().put(key, state);
                    vm.requiredChecksLive.setValue(vm.requiredChecksLive.getValue());
                }
            } else {
                vm.applyCheckStatus(key, state);
            }

            final androidx.lifecycle.MutableLiveData<List<DocumentFormFiller>> sections = wf.viewModel.documentSectionsLive;
            if (sections != null) {
                // Setting the fragment's allItems as the list value notifies every observer of the
                // sections.
                sections.setValue(wf.allItems);
            }

        }
    }

    /**
     * Uploads one image of the current scan, once per scan as gated by rulesRunning. The face crop
     * is preferred, then the front full-document image, then the full-document image; the chosen
     * bitmap is JPEG-encoded at quality 100 into an in-memory stream.
     */
    public void uploadImages() {

        if (rulesRunning) {
            // Lowered before the upload starts, so repeated calls for the same scan send nothing
            // more.
            rulesRunning = false;
            final int cPos = currentIndex;
            ExtractedField dk = ExtractedField.IMAGE_MAP;
            if (hasField(cPos, dk)) {

                Bitmap b = null;
                if (documentSectionsLive.getValue() != null && documentSectionsLive.getValue().get(cPos).fieldsByKey.containsKey(dk)) {
                    Map<ImageType, Object> dm =
                            (Map<ImageType, Object>) documentSectionsLive.getValue().get(cPos).fieldsByKey.get(dk).getValues().get(DisplayField.IMAGE_MAP);



                    if (dm.containsKey(ImageType.MB_FACE_IMAGE)) {
                        b = (Bitmap) dm.get(ImageType.MB_FACE_IMAGE);
                    } else if (dm.containsKey(ImageType.MB_FULL_DOCUMENT_IMAGE_FRONT)) {
                        b = (Bitmap) dm.get(ImageType.MB_FULL_DOCUMENT_IMAGE_FRONT);

                    } else if (dm.containsKey(ImageType.MB_FULL_DOCUMENT_IMAGE)) {


                        b = (Bitmap) dm.get(ImageType.MB_FULL_DOCUMENT_IMAGE);
                    }
                }

                // A one-element array carries the stream into the upload callback; its slot stays
                // null when IMAGE_MAP holds none of the three images.
                InputStream is[] = new InputStream[1];

                if (b != null) {
                    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] imageInByte = baos.toByteArray();

                    is[0] = new ByteArrayInputStream(imageInByte);
                }


                // The same fields map is given to the upload callback and to the completion
                // callback, which is how data passes from one to the other.
                final HashMap fields = new HashMap<>();

                // With no subscribeOn, the Completable's body runs on the thread that calls
                // subscribe, here the caller of uploadImages.
                final Completable uploadTask = Completable.create(new CameraStateCallback(this, fields, is, 1));



                final Disposable disposable = uploadTask
                        .doOnComplete(new ApplicantItemCallback(this, fields, 2))
                        .subscribe();

                disposables.add(disposable);

            }
        }
    }

    /**
     * Reports whether submitted sections disagree on date of birth. Each submitted section with
     * DATE_OF_BIRTH and PROFILE_NAME maps its profile name's internal value to its date, a later
     * section with the same name replacing the earlier date. The result is true once any two
     * recorded dates differ. Example: two names with one date give false, with two dates true; one
     * entry or none gives false.
     */
    public final boolean hasDifferentDatesOfBirth() {

        final HashMap<String, String> rankedNames = new HashMap<>();

        if (isDataLoaded()) {
            for (int i = 0; i < getSectionCount(); i++) {
                if (!documentSectionsLive.getValue().get(i).submitted) {
                    continue;
                }
                Map<ExtractedField, FieldValue> sd = documentSectionsLive.getValue().get(i).fieldsByKey;



                if (!sd.containsKey(ExtractedField.DATE_OF_BIRTH)) {
                    continue;
                }

                final String dob = (String) sd.get(ExtractedField.DATE_OF_BIRTH).getValues().get(DisplayField.INTNL_VALUE);

                if (sd.get(ExtractedField.PROFILE_NAME) == null)  continue;

                rankedNames.put((String) Converters.lookupValue(sd.get(ExtractedField.PROFILE_NAME), DisplayField.INTNL_VALUE), dob);
            }

            // Every recorded date is compared with every other; Objects.equals lets two null dates
            // count as equal.
            for (final String dob : rankedNames.values()) {

                for (final String name : rankedNames.keySet()) {

                    if (Objects.equals(rankedNames.get(name), dob)) {
                        continue;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Needs a position inside the list's bounds; an unloaded list gives false.
     */
    public final boolean hasField(int position, ExtractedField section) {
        if (documentSectionsLive.getValue() != null && documentSectionsLive.getValue().get(position).fieldsByKey.containsKey(section)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Checks the current section's names against the first last name recorded in section order,
     * rebuilding the candidate's full names on the way. Applicant-driven sessions return false and
     * do neither. On a mismatch the current section gets ACCEPTED=ERROR, the mismatch label and
     * submitted=true, and true is returned.
     */
    public boolean checkNameMismatch() {

        final ExtractedField first = ExtractedField.FIRST_NAME;
        final ExtractedField last = ExtractedField.LAST_NAME;
        Map<ExtractedField, FieldValue> fieldsByKey;
        final DisplayField dv = DisplayField.UI_VALUE;

        Set<String> lastNames = new LinkedHashSet<>();
        Set<String> fullNames = new LinkedHashSet<>();

        if (isDataLoaded()) {
            if (ServiceInstance.getInstance().isExpired)  return false;

            String candidateFirstName;
            String candidateLastName;
            String provided = "";
            String current = "";

            for (int i = 0 ; i < getSectionCount(); i++) {
                candidateFirstName = "";
                candidateLastName = "";

                // Names are read from UI_VALUE, stripped of accents, lower-cased and trimmed
                // before being collected; LinkedHashSet keeps first-seen order and drops repeats.
                fieldsByKey = documentSectionsLive.getValue().get(i).fieldsByKey != null ? documentSectionsLive.getValue().get(i).fieldsByKey : new HashMap<>();

                if (fieldsByKey.containsKey(first)) {
                    final FieldValue fm = (FieldValue) fieldsByKey.get(first);
                    final Map<DisplayField, Object> ddm = (Map<DisplayField, Object>) fm.getValues();
                    candidateFirstName = (String) ddm.get(dv);
                    candidateFirstName = ((candidateFirstName != null ? candidateFirstName : "").isEmpty() ? "": candidateFirstName);
                    if (!candidateFirstName.isEmpty()) {
                        candidateFirstName = normalise(candidateFirstName).toLowerCase().trim();
                    }
                }

                if (fieldsByKey.containsKey(last)) {
                    final FieldValue fm = (FieldValue) fieldsByKey.get(last);
                    final Map<DisplayField, Object> ddm = (Map<DisplayField, Object>) fm.getValues();
                    candidateLastName = (String) ddm.get(dv);
                    candidateLastName = (candidateLastName != null ? candidateLastName : "").isEmpty() ? "" : candidateLastName;
                    if (!candidateLastName.isEmpty())  {
                        candidateLastName =  normalise(candidateLastName).toLowerCase().trim();
                        lastNames.add(candidateLastName);
                    }
                }

                // A full name is recorded only when both the first and last name are non-empty.
                if (candidateFirstName != null && !candidateFirstName.isEmpty() && candidateLastName != null && !candidateLastName.isEmpty()) {
                    fullNames.add((candidateFirstName + " " + candidateLastName).trim());
                }

            }

                final Set<String> fullNamesIn = this.fullNames != null ? this.fullNames : new HashSet<>();
                fullNamesIn.clear();

                for (final String fn : fullNames) {
                    // Each full name is split on runs of non-word characters and each part
                    // capitalised. Example: "ab-cd ef" becomes "Ab Cd Ef".
                    final String[] fsnms = fn.split("\\W+");
                    final StringBuilder sb = new StringBuilder();
                    for (String str : fsnms) {
                        if (str.isEmpty()) continue;
                        sb.append(" ");
                        sb.append(Character.toUpperCase(str.charAt(0))).append(str.substring(1));
                    }
                    final String fullName = sb.toString().trim();
                    this.fullNames.add(fullName);
                }

                // More than one distinct full name marks the application as having multiple names;
                // the candidate full name is the first entry the set's iterator yields.
                Application.newInstance().setMultipleNamesProvide(this.fullNames.size() > 1 ? true : false);

                if(this.fullNames.iterator().hasNext()) {
                    Application.newInstance().setCandidateFullName(this.fullNames.iterator().next());

                }




            // compare the current section's names with the first last name found

            fieldsByKey = documentSectionsLive.getValue().get(currentIndex).fieldsByKey;

            // current holds the current section's first name and provided its last name, both
            // normalised and lower-cased but not trimmed; a missing field leaves them empty.
            if (fieldsByKey.containsKey(first)) {
                final FieldValue fm = (FieldValue) fieldsByKey.get(first);
                final Map<DisplayField, Object> ddm = (Map<DisplayField, Object>) fm.getValues();
                current = (String) ddm.get(dv);
                current = (current != null ? current : "");
                current = normalise(current).toLowerCase();
            }

            if (fieldsByKey.containsKey(last)) {
                final FieldValue fm = (FieldValue) fieldsByKey.get(last);
                final Map<DisplayField, Object> ddm = (Map<DisplayField, Object>) fm.getValues();
                provided = (String) ddm.get(dv);
                provided = (provided != null ? provided : "");
                provided = normalise(provided).toLowerCase();
            }

            // A match on either name passes, so a first name equal to the recorded surname passes
            // too. The current section adds to lastNames itself, so when it is the first with a
            // last name it matches unless that name has surrounding spaces. Example: recorded
            // "ab", current names "cd" and "ef" give a mismatch.
            if (lastNames.iterator().hasNext()) {
                final String staffName = lastNames.iterator().next();
                if (!current.equals(staffName) && !provided.equals(staffName)) {
                    updateDocumentStatus(currentIndex, DocumentStage.ACCEPTED, ValidationState.ERROR, staffDriven);
                    final String error = context.getString(R.string.name_mismatch_doc_status_label);
                    setStatusLabel(currentIndex, ExtractedField.IMAGE_RULES, error);
                    setSectionChecked(currentIndex, true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns the current section's VALIDATIONS map into an overall STATUS, finishes the document
     * record and refreshes the fragment's capture status. STATUS writes run in a fixed order and
     * the last wins: WARN for any warning, then EXPIRED or FAILED for any failure, then WARN for a
     * failed face match, then PASSED when validation, expiry and face match all passed, then WARN
     * for a name mismatch.
     */
    public void applyValidationResults() {



        DisplayField value =  DisplayField.INTNL_VALUE;
        ExtractedField exp = ExtractedField.EXPIRY_CHECK;
        ExtractedField stat = ExtractedField.STATUS;

        final Map<ExtractedField, FieldValue> dataSection = documentSectionsLive.getValue().get(currentIndex).fieldsByKey;


        FieldValue fm = (FieldValue) dataSection.get(ExtractedField.VALIDATIONS);
        Map<DisplayField, Object> ddm = (Map<DisplayField, Object>) fm.getValues();

        // fmap is the same map setValidationStatus writes into, so STATUS values set here are seen
        // by the containsValue checks that follow; those checks scan every entry, STATUS included.
        Map<ExtractedField, Object> fmap = (Map<ExtractedField, Object>) ddm.get(DisplayField.VALIDATIONS_MAP);


        // any warning marks the status as WARN
        if (fmap.containsValue(VerificationStatus.WARN)) {
            // Warnings are recorded first so any of the later rules can override them.
            fmap.put(stat, VerificationStatus.WARN);
        }
        // a failed expiry check marks the document expired, any other failure FAILED
        if (fmap.containsValue(VerificationStatus.FAILED)) {
            // A failed expiry sets the expiry label (a warning variant for passports), marks
            // VALIDATED and ACCEPTED as WARNING and sets STATUS to EXPIRED; any other failure only
            // sets STATUS to FAILED.
            if (Objects.equals(fmap.get(exp), VerificationStatus.FAILED)) {
             String docType = (String) dataSection.get(ExtractedField.DOCUMENT_TYPE).getValues().get(value);
             docType = docType != null ? docType : "";
             String expiredStatus = docType.equals("Passport") ?
                        context.getString(R.string.re_use_doc_status_label_expired_warning) :
                        context.getString(R.string.re_use_doc_status_label_expired);
                setStatusLabel(currentIndex, ExtractedField.IMAGE_RULES, expiredStatus);
                updateDocumentStatus(currentIndex, DocumentStage.VALIDATED, ValidationState.WARNING, staffDriven);
                updateDocumentStatus(currentIndex, DocumentStage.ACCEPTED, ValidationState.WARNING, staffDriven);
             setValidationStatus(ExtractedField.STATUS, VerificationStatus.EXPIRED);
            } else {
                setValidationStatus(ExtractedField.STATUS, VerificationStatus.FAILED);
            }
        }


        // A failed face match moves STATUS to WARN even after EXPIRED or FAILED was written above.
        if (Objects.equals(fmap.get(ExtractedField.FACE_MATCH_CHECK), VerificationStatus.FAILED)) {
            setValidationStatus(ExtractedField.STATUS, VerificationStatus.WARN);
        }

        if (Objects.equals(fmap.get(ExtractedField.VALIDATION_CHECK), VerificationStatus.PASSED) &&
         Objects.equals(fmap.get(exp), VerificationStatus.PASSED) &&
         Objects.equals(fmap.get(ExtractedField.FACE_MATCH_CHECK), VerificationStatus.PASSED)) {
            setValidationStatus(ExtractedField.STATUS, VerificationStatus.PASSED);
        }





        // checkNameMismatch sets the section submitted when it finds a mismatch; the line after it
        // turns that back to false, so a mismatched section is not sent.
        if (checkNameMismatch()) {
            setValidationStatus(ExtractedField.STATUS, VerificationStatus.WARN);
            documentSectionsLive.getValue().get(currentIndex).submitted = false;
        }

        // EXPIRY_CHECK and FACE_MATCH_CHECK must both hold a VerificationStatus here, because
        // their names are read without a null check.
        documentSectionsLive.getValue().get(currentIndex).document.setExpiryResult(((VerificationStatus) fmap.get(exp)).name());
        documentSectionsLive.getValue().get(currentIndex).document.setFaceMatchResult(((VerificationStatus) fmap.get(ExtractedField.FACE_MATCH_CHECK)).name());
        // The document is stored as accepted, valid and checked whatever STATUS was reached.
        documentSectionsLive.getValue().get(currentIndex).document.setStatus(context.getString(R.string.accepted_status));
        setDocumentValid(1, currentIndex);
        setDocumentChecked(1, currentIndex);


        // With NFC enabled, an NFC_CHECKED internal value of "No", or null, clears the checked
        // mark and "Yes" keeps it; any other value leaves it at 1.
        if (ServiceInstance.getInstance().nfcEnabled) {
            if (documentSectionsLive.getValue().get(currentIndex).fieldsByKey.containsKey(ExtractedField.NFC_CHECKED)) {
                final Map<DisplayField, Object> nm  = (Map<DisplayField, Object>) documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(ExtractedField.NFC_CHECKED).getValues();
                if (nm.containsKey(DisplayField.INTNL_VALUE)) {

                    String nfcChecked = (String) nm.get(DisplayField.INTNL_VALUE);
                    nfcChecked = nfcChecked == null ? "No": nfcChecked;

                    if (nfcChecked.equals("No")) {
                        setDocumentChecked(0, currentIndex);
                    } else if (nfcChecked.equals("Yes")) {

                        setDocumentChecked(1, currentIndex);
                    }
                }

            }
        }

        ((ApplicantSecondWorkFlowFragment)fragmentView).updateCaptureStatus();
    }


    /**
     * Resets the current section for a new scan: removes review fields outside the default group,
     * drops the front and back images, empties the shared Sentinel text, returns all four stages
     * to DEFAULT hidden from the profile, unsubmits the section, clears its label and the
     * document's fields. reloadPending is lowered even when nothing is loaded.
     */
    public void clearDocumentData() {
        final int pos = currentIndex;

        reloadPending = false;

        if (isDataLoaded()) {
            Map<ExtractedField, FieldValue> dataSection = documentSectionsLive.getValue().get(pos).fieldsByKey;
              for (final FieldItem f : FieldSetRegistry.getInstance().reviewFields) {
                  if (dataSection.get(f.field) != null) {
                      // Fields in the default group survive the reset.
                      if (f.groupId != R.string.GroupDefault) {
                          dataSection.remove(f.field);
                      }
                  }
              }


            // IMAGE_RULES must exist in the section, as it is read without a check.
            if ( documentSectionsLive.getValue().get(pos).fieldsByKey.get(ExtractedField.IMAGE_RULES).getValues().containsKey(DisplayField.FRONT_IMAGE)) {
                documentSectionsLive.getValue().get(pos).fieldsByKey.get(ExtractedField.IMAGE_RULES).getValues().remove(DisplayField.FRONT_IMAGE);
            }
            if ( documentSectionsLive.getValue().get(pos).fieldsByKey.get(ExtractedField.IMAGE_RULES).getValues().containsKey(DisplayField.BACK_IMAGE)) {
                documentSectionsLive.getValue().get(pos).fieldsByKey.get(ExtractedField.IMAGE_RULES).getValues().remove(DisplayField.BACK_IMAGE);
            }
            final Sentinel sentinel = Sentinel.getInstance();
            sentinel.text = "";
            updateDocumentStatus(pos, DocumentStage.PROVIDED, ValidationState.DEFAULT, false);
            updateDocumentStatus(pos, DocumentStage.VALIDATED, ValidationState.DEFAULT, false);
            updateDocumentStatus(pos, DocumentStage.ACCEPTED, ValidationState.DEFAULT, false);
            updateDocumentStatus(pos, DocumentStage.OVERALL, ValidationState.DEFAULT, false);
            setSectionChecked(pos, false);
            setStatusLabel(pos, ExtractedField.IMAGE_RULES, "");
            final Document document = documentSectionsLive.getValue().get(pos).document;
            if (document != null) {
                document.clearFields();
            }
        }
    }


    /**
     * Assembles the shared Application and posts it. Metadata comes from the session and service
     * singletons, documents and addresses only from submitted sections, and field values from
     * every section in catalogue order; the request goes to the secondary API in the test
     * environment and to the primary API otherwise.
     */
    public void submitApplication(final Context context) {
        // The creation time uses the device's time zone with Locale.US digits.
        final String createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date());

        Application.newInstance().setApplicationDateTime(createdAt);


        // Applicant-driven applications reuse the service instance's GUID when it is non-empty and
        // get a random UUID otherwise; other applications are not given one here.
        if(ServiceInstance.getInstance().isExpired) {
            if (!ServiceInstance.getInstance().applicationGuid.isEmpty()) {
                Application.newInstance().setApplicationGUID(ServiceInstance.getInstance().applicationGuid);
            } else {
                final String guid = UUID.randomUUID().toString();
                Application.newInstance().setApplicationGUID(guid);
            }
        }

        Application.newInstance().setServiceCategory(SessionStore.getInstance().serviceCategory);
        Application.newInstance().setCandidatePhotoBase64(ServiceInstance.getInstance().candidatePhotoBase64);
        Application.newInstance().setPhotoAge(ServiceInstance.getInstance().faceAge);
        Application.newInstance().setApplicationLocation("");
        // Uses the submitted flags as they stand, so sections must be settled before submitting.
        Application.newInstance().setDifferentDatesOfBirth(hasDifferentDatesOfBirth());
        Application.newInstance().setAppVariant(this.context.getString(R.string.app_variant));
        Application.newInstance().setApplicantDrivenApplication(ServiceInstance.getInstance().isExpired);
        Application.newInstance().setAppVersion(ServiceInstance.getInstance().appVersion);
        Application.newInstance().setGenerateCertificates(ServiceInstance.getInstance().generateCertificate);
        Application.newInstance().setGeneratePasses(ServiceInstance.getInstance().generatePasses);

        Application.newInstance().setServiceInfo(ServiceInfo.getInstance());
        Application.newInstance().setChecksToPerform(ChecksToRun.getInstance().getMaps());


        final Application application = Application.newInstance();
        ArrayList<Document> documents = new ArrayList<>();
        List<Addresses> addressList = new ArrayList<>();

        if (isDataLoaded()) {
            for (int i = 0; i < getSectionCount(); i++) {
                    // Only submitted sections with a non-null document are sent.
                    if (documentSectionsLive.getValue().get(i).submitted) {
                        final Document d = documentSectionsLive.getValue().get(i).document;
                        if (d != null) {
                            documents.add(d);
                        }
                    }
            }
        }

        if (isDataLoaded()) {
            for (int i = 0; i < getSectionCount(); i++) {
                if (documentSectionsLive.getValue().get(i).submitted) {
                    final Map<ExtractedField, FieldValue> sd = documentSectionsLive.getValue().get(i).fieldsByKey;
                    if (sd.containsKey(ExtractedField.ADDRESSES)) {
                        Map<DisplayField, Object> addressMap = (Map<DisplayField, Object>) documentSectionsLive.getValue().get(i).fieldsByKey.get(ExtractedField.ADDRESSES).getValues();
                        List<Addresses> a = (List<Addresses>) addressMap.get(DisplayField.ADDRESS_ARRAY);
                        if (!a.isEmpty()) {
                            for (Addresses addresses : a) {
                                // Addresses without a fromDate are left out, since the to-date
                                // chain below is derived from fromDates.
                                if (addresses.getFromDate() == null || addresses.getFromDate().isEmpty())
                                    continue;

                                addressList.add(addresses);
                            }

                        }
                        // After each section's addresses are added, the accumulated list is sorted
                        // by fromDate and then reversed, leaving the newest first; yyyy-MM-dd
                        // strings order lexically the same as by date. The stream branch needs API
                        // level 24 (N).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            addressList = addressList.stream()
                                    .sorted(Comparator.comparing(Addresses::getFromDate))
                                    .collect(Collectors.toList());
                        }else {
                            Collections.sort(addressList, SortComparator.BY_FROM_DATE);
                        }
                        Collections.reverse(addressList);
                    }
                }
            }
        }

        if (addressList.size() > 0) {
            String to = "";
            for (int i = 0; i < addressList.size(); i++) {

                // The newest address is marked current. Each older address gets a toDate one day
                // before the fromDate of the address just newer than it: if the newest starts on
                // the 1st of March, the next one ends on the last day of February.
                if (i == 0) {
                    addressList.get(i).setCurrent(true);
                }
                String fromDate = addressList.get(i).getFromDate();
                Calendar calDate = Calendar.getInstance();
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                try {
                    Date date = sdf.parse(fromDate);
                    date.getTime();
                    calDate.setTimeInMillis(date.getTime());
                    calDate.add(Calendar.DATE, -1);

                    if (i != 0) {
                        addressList.get(i).setToDate(to);
                    }
                    to = sdf.format(calDate.getTime());

                } catch (ParseException e) {
                    // An unparsable fromDate leaves this address without a toDate and keeps the
                    // previous to value for the next address.
                    e.printStackTrace();
                }
            }

        }



        Application.newInstance().setAddresses(addressList);

        application.setDocument(documents);
        final Application fieldsApplication = Application.newInstance();
        ExtractedField ntnlty = ExtractedField.NATIONALITY1;
        DisplayField ukey = DisplayField.INTNL_VALUE;
        DisplayField uvalue = DisplayField.UI_VALUE;




        // The catalogue's map and order are built on demand when absent; every key in fieldOrder
        // that a section holds must have an entry in fieldMap.
        ApplicationFieldCatalog app = new ApplicationFieldCatalog(context);
        Map<ExtractedField, Fields> fieldMap = (Map<ExtractedField, Fields>) app.fieldMap;
        if (fieldMap == null) {
            fieldMap = (Map<ExtractedField, Fields>) app.buildFieldMap();
        }

        List<ExtractedField> fieldOrder = (List<ExtractedField>) app.fieldOrder;
        if (fieldOrder == null) {
            fieldOrder = (List<ExtractedField>) app.buildFieldOrder();
        }
        if (isDataLoaded()) {
            for (int i = 0; i < getSectionCount(); i++) {
                 Map<ExtractedField, FieldValue> fields = documentSectionsLive.getValue().get(i).fieldsByKey;

                 // capturing decides whether the section's arrayPosition is recorded as a document
                 // source for the fields it provides; -1 is never recorded, because non-capturing
                 // sections skip the source step.
                 boolean source = documentSectionsLive.getValue().get(i).capturing;

                 int dSourceId = -1;

                 if (source) {
                     dSourceId = documentSectionsLive.getValue().get(i).arrayPosition;
                 }

                 // Sections are walked in order, so a later section overwrites values set by an
                 // earlier one while document sources accumulate.
                 for (ExtractedField f : fieldOrder) {

                     if (fields.containsKey(f)) {
                         // field keys are matched by enum ordinal
                         switch (f.ordinal()) {
                             // This ordinal takes the date of birth's UI value instead of an
                             // internal value.
                             case 42: {
                                 final String dob = (String) Converters.lookupValue(fields.get(ExtractedField.DATE_OF_BIRTH), uvalue);
                                 fieldMap.get(f).setValue(dob);
                                 if (!source) continue;
                                 break;
                             }

                             // This ordinal copies NATIONALITY1's internal value and never records
                             // a document source.
                             case 64: {
                                 if (fields.containsKey(ntnlty)) {
                                     final String nationality = (String) Converters.lookupValue(fields.get(ntnlty), ukey);
                                     fieldMap.get(f).setValue(nationality);
                                 }
                                 continue;
                             }

                             // Ordinals 65 to 68 copy the UI values of NATIONALITY1 to
                             // NATIONALITY4 in turn.
                             case 65: {
                                 final String nationality = (String) Converters.lookupValue(fields.get(ExtractedField.NATIONALITY1), uvalue);
                                 fieldMap.get(f).setValue(nationality);
                                 if (!source) continue;
                                 break;
                             }

                             case 66: {
                                 final String nationality = (String) Converters.lookupValue(fields.get(ExtractedField.NATIONALITY2), uvalue);
                                 fieldMap.get(f).setValue(nationality);
                                 if (!source) continue;
                                 break;
                             }

                             case 67: {
                                 final String nationality = (String) Converters.lookupValue(fields.get(ExtractedField.NATIONALITY3), uvalue);
                                 fieldMap.get(f).setValue(nationality);
                                 if (!source) continue;
                                 break;
                             }

                             case 68: {
                                 final String nationality = (String) Converters.lookupValue(fields.get(ExtractedField.NATIONALITY4), uvalue);
                                 fieldMap.get(f).setValue(nationality);
                                 if (!source) continue;
                                 break;
                             }

                             // Used only for sections whose internal code normalises to POA: the
                             // first address is split into the line, town, county, postcode and
                             // date fields, each given a source only when it has a value, and the
                             // list field itself gets no source.
                             case 48: {
                                 final String cc = documentSectionsLive.getValue().get(i).internalCode;
                                 final String itype = ServiceInstance.getInstance().normaliseDocType(cc);

                                 if (!itype.equals("POA")) continue;

                                 final List<Addresses> a =
                                         (List<Addresses>) fields.get(f).getValues().get(DisplayField.ADDRESS_ARRAY);

                                 if (a.size() <= 0) continue;
                                 Addresses an = a.get(0);

                                 final Fields line1 = fieldMap.get(ExtractedField.ADDRESS_LINE_1);
                                 if (an.getLine1() != null) {
                                     line1.setValue(an.getLine1());
                                     if (source) {
                                         line1.getDocSources().add(dSourceId);
                                     }
                                 }

                                 final Fields line2 = fieldMap.get(ExtractedField.ADDRESS_LINE_2);
                                 if (an.getLine2() != null) {
                                     line2.setValue(an.getLine2());
                                     if (source) {
                                         line2.getDocSources().add(dSourceId);
                                     }
                                 }

                                 final Fields town = fieldMap.get(ExtractedField.ADDRESS_TOWN);
                                 if (an.getCity() != null) {
                                     town.setValue(an.getCity());
                                     if (source) {
                                         town.getDocSources().add(dSourceId);
                                     }
                                 }

                                 final Fields state = fieldMap.get(ExtractedField.ADDRESS_STATE);
                                 if (an.getCounty() != null) {
                                     state.setValue(an.getCounty());
                                     if (source) {
                                         state.getDocSources().add(dSourceId);
                                     }
                                 }

                                 final Fields postCode = fieldMap.get(ExtractedField.ADDRESS_POST_CODE);
                                 if (an.getPostcode() != null) {
                                     postCode.setValue(an.getPostcode());
                                     if (source) {
                                         postCode.getDocSources().add(dSourceId);
                                     }
                                 }

                                 final Fields fd = fieldMap.get(ExtractedField.ADDRESS_FROM_DATE);
                                 if (an.getFromDate() != null) {
                                     fd.setValue(an.getFromDate());
                                     if (source) {
                                         fd.getDocSources().add(dSourceId);
                                     }
                                 }

                                 final Fields td = fieldMap.get(ExtractedField.ADDRESS_TO_DATE);
                                 if (an.getToDate() != null) {
                                     td.setValue(an.getToDate());
                                     if (source) {
                                         td.getDocSources().add(dSourceId);
                                     }
                                 }
                                 continue;
                             }

                             // Other fields copy their internal value directly.
                             default: {
                                 String value = (String) Converters.lookupValue(fields.get(f), ukey);
                                 fieldMap.get(f).setValue(value);
                                 if (!source) continue;
                                 break;
                             }
                         }
                         fieldMap.get(f).getDocSources().add(dSourceId);
                     }
                 }
            }
        }
        // Applicant-driven applications add the session's email and phone, with no document
        // sources.
        if (ServiceInstance.getInstance().isExpired) {
            fieldMap.put(ExtractedField.EMAIL1, new Fields("Email1", SessionStore.getInstance().applicantEmail, new ArrayList<>()));
            fieldMap.put(ExtractedField.PHONE1, new Fields("MobilePhone", SessionStore.getInstance().phone, new ArrayList<>()));
        }

        // Every catalogue entry is sent, including those no section filled.
        final Set<ExtractedField> currentFields = fieldMap.keySet();
        ArrayList<Fields> fields = new ArrayList<>();

        for (ExtractedField f : currentFields) {
            fields.add(fieldMap.get(f));
        }

        fieldsApplication.setFields(fields);

        Application.newInstance().setExtraFields(extraFields);

        final ApplicationRepository applicationRepository = appRepository;

        final String apiToken = SessionStore.getInstance().sessionId;

        final Application application1 = Application.newInstance();

        // Chooses the test environment's endpoint by the session's environment flag, independent
        // of the service instance flag used elsewhere in this method.
        final boolean testEnvironment = SessionStore.getInstance().environment;

        // Success goes to DispatchCallback with code 8 and errors to ErrorHandler with code 1; the
        // call runs on io and answers on the main thread.
        final Disposable disposable = (testEnvironment ?
                applicationRepository.secondaryApi.submitApplication(apiToken, application1) :
                applicationRepository.primaryApi.submitApplication(apiToken, application1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchCallback(this, 8),
                        new ErrorHandler(this, 1));

        disposables.add(disposable);

    }

    /**
     * Applicant-driven sessions always hide the status view from the profile. Sections without a
     * DOCUMENT_STATUS_VIEW field or values map are skipped.
     */
    public final void setShowInProfile(int section, boolean status) {
        if (ServiceInstance.getInstance().isExpired) {
            status = false;
        }
        if (isDataLoaded() && documentSectionsLive.getValue() != null) {

            final Map<ExtractedField, FieldValue> sd = documentSectionsLive.getValue().get(section).fieldsByKey;
            if (sd != null) {
                if (sd.containsKey(ExtractedField.DOCUMENT_STATUS_VIEW)) {
                    if (sd.get(ExtractedField.DOCUMENT_STATUS_VIEW) != null) {
                        final Map<DisplayField, Object> map = sd.get(ExtractedField.DOCUMENT_STATUS_VIEW).getValues();
                        if (map != null) {
                            map.put(DisplayField.SHOW_IN_PROFILE, status);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the current section's own address list, so edits made on it change the section;
     * without an ADDRESSES field a new empty list is returned.
     */
    public List<Addresses> getAddresses() {
        final int cpos = currentIndex;
        final ExtractedField dk = ExtractedField.ADDRESSES;
        if (hasField(cpos, dk)) {
            Map<DisplayField, Object> addressMap =
                    (Map<DisplayField, Object>) documentSectionsLive.getValue().get(cpos).fieldsByKey.get(ExtractedField.ADDRESSES).getValues();
            return (List<Addresses>) addressMap.get(DisplayField.ADDRESS_ARRAY);
        }
        return new ArrayList<>();
    }

    /**
     * Builds the section list on first call from the control standards of the service code; later
     * calls return the same LiveData and ignore the context.
     */
    public androidx.lifecycle.MutableLiveData<List<DocumentFormFiller>> getDocumentSectionsLive(Context context) {
        if(documentSectionsLive != null) {
            return documentSectionsLive;
        }

        documentSectionsLive =  new androidx.lifecycle.MutableLiveData<>();
        documentSectionsLive.setValue(ConfigData.newInstance().getControlStandards(context, ServiceInstance.getInstance().serviceCode));
        return documentSectionsLive;
    }

    /**
     * The field must exist at that position; an unloaded list gives "".
     */
    public final String getUiValue(int currentIndex, ExtractedField section) {


        if (isDataLoaded()){
            return (String) documentSectionsLive.getValue().get(currentIndex).fieldsByKey.get(section).getValues().get(DisplayField.UI_VALUE);
        } else {
            return "";
        }

    }

    /**
     * Image rule of the current section, which hasRequiredAddressDocs normalises into a photo id
     * type.
     */
    public String getImageRule() {
        return isDataLoaded() ? documentSectionsLive.getValue().get(currentIndex).imageRule : "";
    }


    /**
     * Creates positionLive at step 0 when absent, so the unboxed value is not null on that path.
     */
    public int getCurrentStep() {
        LiveData<Integer> step = positionLive;
        if (step == null) {
            setStep(0);
            step = positionLive;
        }
        return step.getValue();
    }


    /**
     * Returns 0 while unloaded, which makes the loops over sections do nothing.
     */
    public final int getSectionCount() {
        return isDataLoaded() ? documentSectionsLive.getValue().size() : 0;
    }


    /**
     * Creates positionLive on first use; setValue is synchronous, so this must run on the main
     * thread.
     */
    public void setStep(final int step) {

        androidx.lifecycle.MutableLiveData<Integer> nullStep = positionLive;

        if (nullStep == null) {
            nullStep = new androidx.lifecycle.MutableLiveData<>();
            positionLive = nullStep;
        }

        nullStep.setValue(step);
    }

    /**
     * Lazily created holding one step.
     */
    public androidx.lifecycle.MutableLiveData<Integer> getStepCountLive() {
        if (stepCountLive != null) {
            return stepCountLive;
        }
        stepCountLive =  new androidx.lifecycle.MutableLiveData<>();
        stepCountLive.setValue(1);
        return stepCountLive;
    }


    /**
     * Lazily created at step 0.
     */
    public androidx.lifecycle.MutableLiveData<Integer> getStepLive() {
        if (stepLive != null) {
            return stepLive;
        }
        stepLive =  new androidx.lifecycle.MutableLiveData<>();
        stepLive.setValue(0);
        return stepLive;
    }

    /**
     * Until a recognizer is set, the default name matches none of "Passport", "IDCard" or
     * "vignette", so every recognizer test in this class fails.
     */
    public String getDocumentRecognizer() {
        if (recognizerLive == null) {
            recognizerLive = new androidx.lifecycle.MutableLiveData<>();
            recognizerLive.setValue("dummyRecognizer");
        }

        return recognizerLive.getValue();

    }

    /**
     * Reads the last name from the stage-2 section found by findSelectedIndex, not from
     * currentIndex.
     */
    public String getLastName() {
        int selected = findSelectedIndex();
        ExtractedField section = ExtractedField.LAST_NAME;
        return hasField(selected, section) ? getValueAt(findSelectedIndex(), section) : "";
    }

    /**
     * Joins first and last name with a space and trims, so a missing part leaves the other alone:
     * first name "x" without a last name gives "x".
     */
    public String getProfileName() {
        int selected = findSelectedIndex();
        ExtractedField section = ExtractedField.FIRST_NAME;
        String firstName = hasField(selected, section) ? getValueAt(selected, section) : "";
        return (firstName + " " + getLastName()).trim();
    }

    /**
     * The guard most methods use; both the LiveData and its list must exist.
     */
    public final boolean isDataLoaded() {
        return documentSectionsLive != null && documentSectionsLive.getValue() != null;
    }

    /**
     * buildCheckStatusLive must have created conditionRulesLive; the map is changed in place and
     * set again so observers are notified.
     */
    public final void applyConditionStatus(ValidationCheck key, CompletionState state) {
        if (conditionRulesLive.getValue() != null) {
            conditionRulesLive.getValue().put(key, state);
            conditionRulesLive.setValue(conditionRulesLive.getValue());
        }



    }

    /**
     * clear disposes every pending request but leaves the container usable, unlike dispose.
     */
    @Override
    public void onCleared() {
        disposables.clear();
    }

    /**
     * optionalChecksLive must be assigned before this runs; a null value skips the update.
     */
    public final void applyCheckStatus(ValidationCheck key, CompletionState state) {

        if (optionalChecksLive.getValue() != null) {
            optionalChecksLive.getValue().put(key, state);
            optionalChecksLive.setValue(optionalChecksLive.getValue());
        }

    }


    /**
     * Every call replaces loadingLive with a new instance holding false, so observers of an older
     * instance get no later updates.
     */
    public androidx.lifecycle.MutableLiveData<Boolean> getLoadingLive() {
        loadingLive = null;
        loadingLive = new androidx.lifecycle.MutableLiveData<>();
        loadingLive.setValue(Boolean.FALSE);
        return loadingLive;
    }


    /**
     * Returns a new LiveData holding hasNationality() as of this call; it is not updated
     * afterwards.
     */
    public androidx.lifecycle.MutableLiveData<Boolean> runRequiredChecks() {
        hasNationalityLive = null;
        hasNationalityLive = new androidx.lifecycle.MutableLiveData<>();
        hasNationalityLive.setValue(hasNationality());
        return hasNationalityLive;
    }

    /**
     * Lazily created and empty until a value is set from outside.
     */
    public androidx.lifecycle.MutableLiveData<List<CountryInfo>> getCountriesLive() {
        if (countriesLive == null) {
            countriesLive = new androidx.lifecycle.MutableLiveData<>();
        }
        return countriesLive;
    }

    /**
     * Sends the share code typed on a share-code card: right to work with the date of birth typed
     * beside it, DVLA with the end of a scanned licence's number. The card shows its spinner until
     * the answer comes back through validationResults, with "multipleDob" when the documents'
     * dates of birth differ.
     */
    public void validateShareCode(LicenceType type) {
        // The checking flag for the card is raised before the request; neither handler below
        // lowers it.
        final String sessionId = SessionStore.getInstance().sessionId;
        final io.reactivex.Observable<ShareCodeResponse> request;
        if (type == LicenceType.RIGHT_TO_WORK) {
            FormState.getInstance().rightToWorkChecking = true;
            final ShareCodeValidationBody body = new ShareCodeValidationBody();
            body.setCompanyName(SessionStore.getInstance().companyName);
            body.setShareCode(FormState.getInstance().rightToWorkShareCode);
            body.setDateOfBirth(FormState.getInstance().dateOfBirthIso);
            request = remoteRepository.api.validateRightToWork(sessionId, body);
        } else {
            SessionState.getInstance().dvlaChecking = true;
            final DVLACodeValidationBody body = new DVLACodeValidationBody();
            body.setShareCode(SessionState.getInstance().dvlaShareCode);
            // The licence's mapper keeps the last eight characters of its number for this check.
            body.setDocRef(SessionState.getInstance().licenceDocRef);
            request = remoteRepository.api.validateDvlaCode(sessionId, body);
        }
        // hasDifferentDatesOfBirth runs when the response arrives on the main thread, so it sees
        // the sections as they stand then.
        disposables.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> validationResults.onNext(new ValidationCallbackResult(response.isSuccessful(), type,
                        hasDifferentDatesOfBirth() ? "multipleDob" : "")),
                // A failed request is answered as a refusal on the card that asked.
                error -> validationResults.onNext(new ValidationCallbackResult(false, type, "error"))));
    }

    /**
     * Decomposes accented letters and deletes the combining marks, keeping case; "Zoë" becomes
     * "Zoe". checkNameMismatch compares names only after this step.
     */
    public static String normalise(String name) {
        return java.text.Normalizer.normalize(name, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
