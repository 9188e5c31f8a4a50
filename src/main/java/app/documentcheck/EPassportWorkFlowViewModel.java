/*
 * Reads an electronic passport chip over NFC on a background thread, compares its machine-readable
 * zone data with values captured earlier, and exposes the outcome to the UI. readPassport chains
 * two callback objects around PassportReadTask with RxJava. performReading, reached here through
 * readDocumentStatic, opens the chip, authenticates with PACE or BAC, reads DG1 and DG2, fills
 * documentData with display fields and builds resultItems for a result list. Per-field match
 * flags, the expiry check and an overall verdict are kept in public fields and in the validations
 * entry of documentData, while mismatch notes go into a shared StringBuilder. A separate map of
 * ScreenElement to ViewState is seeded by initScreenState, pushed through LiveData by
 * publishScreenState and patched by updateScreenState.
 */
package app.documentcheck;

import android.graphics.Bitmap;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.spec.AlgorithmParameterSpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;

import app.camera.callbacks.DispatchCallback;

import app.passport.ScreenElement;
import app.passport.ViewState;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ImageType;
import app.scan.keys.VerificationStatus;
import app.scan.keys.ViewId;
import app.form.FieldValue;
import app.form.PassportEntry;
import app.camera.callbacks.CallbackDispatcher;
import app.settings.SettingsStore;

import io.reactivex.Completable;
import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;

import org.jmrtd.AccessKeySpec;
import org.jmrtd.PassportService;
import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.LDSFileUtil;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

/**
 * Holds both the chip-read workflow and the screen state as public mutable fields. Callers set
 * isoDep, documentData, mrzValues and the key and label strings before a read, then inspect the
 * flags and lists afterwards.
 */
public class EPassportWorkFlowViewModel extends ViewModel {


    public final PublishSubject<Tag> tagSubject;
    public final PublishSubject<Integer> progressSubject;
    /**
     * Gets one Boolean each time performReading gets through all eight comparisons, chosen by
     * whether any of them failed.
     */
    public final PublishSubject<Boolean> successSubject;
    /**
     * Emits the resultItems list itself once DG2 processing finishes, so subscribers hold the same
     * instance that readPassport clears on the next read.
     */
    public final PublishSubject<List<PassportEntry>> resultSubject;

    public final SettingsStore readerConnector;
    /**
     * Collects the read subscriptions; reset clears it for reuse, while onCleared disposes it for
     * good.
     */
    public final CompositeDisposable disposables;
    /**
     * Rows for the result list, rebuilt on each read: an optional face row of view type 0 followed
     * by eight text rows of view type 1.
     */
    public List<PassportEntry> resultItems;
    /**
     * Must be assigned by the caller before publishScreenState or updateScreenState run, since
     * both dereference it directly.
     */
    public androidx.lifecycle.MutableLiveData<Map<ScreenElement, ViewState>> screenStateLive;
    /**
     * Working copy of the screen states; after publishScreenState it is also the live value, so
     * updateScreenState then edits this same map.
     */
    public Map<ScreenElement, ViewState> screenStateMap;

    public androidx.lifecycle.MutableLiveData<List<PassportEntry>> resultItemsLive;

    /**
     * Set true only when the chip's face image decodes into backImage, and cleared at the start of
     * each read.
     */
    public boolean readingActive = false;

    /**
     * Supplied from outside and placed as the OCR image in the face row, beside the chip image.
     */
    public Bitmap faceImage;

    /**
     * Decoded during a read from the first image of the first face record in DG2.
     */
    public Bitmap backImage;

    /**
     * Connection to the tag; performReading only talks to the chip when it is already connected,
     * and closes it on every path that reaches the finally block.
     */
    public IsoDep isoDep;

    /**
     * Outcome of each chip-versus-expected comparison from the last read, also shown as the match
     * symbol on the corresponding result row. expiryValid additionally requires that the matching
     * expiry date is not in the past.
     */
    public boolean documentNumberMatch = false;
    public boolean firstNameMatch = false;
    public boolean lastNameMatch = false;
    public boolean expiryValid = false;
    public boolean birthDateMatch = false;
    public boolean genderMatch = false;
    public boolean nationalityMatch = false;
    public boolean issuerMatch = false;
    /**
     * Set to "No" when a read starts and to null by reset.
     */
    public String status;
    /**
     * Shared output map that the read fills with display fields. It must be non-null before a
     * read, because the field puts run without a null check. Existing VALIDATIONS and IMAGE_MAP
     * entries are updated in place.
     */
    public Map<ExtractedField, FieldValue> documentData;

    /**
     * Internal keys stored under INTNL_KEY for each extracted field; the label fields below supply
     * UI_LABEL and the captions of the result rows.
     */
    public String issuerField;
    public String nationalityField;
    public String firstNameField;
    public String lastNameField;
    public String birthDateField;
    public String expiryDateField;
    public String documentNumberField;
    public String sexField;

    public String nfcCheckField;
    public String nfcCheckLabel;

    public String selfieConfidenceField;
    public String chipConfidenceField;

    public String nfcPhotoVerifiedField;
    public String nfcSelfieMatchLabel;

    /**
     * Cleared by initScreenState and by reset.
     */
    public boolean screenReady = false;

    public String documentNumberLabel;
    public String firstNameLabel;
    public String lastNameLabel;
    public String genderLabel;
    public String expiryDateLabel;
    public String birthDateLabel;
    public String issuerLabel;
    public String nationalityLabel;

    /**
     * Expected values, keyed by field, that each chip value is compared against with equals. A
     * missing key yields null and therefore a mismatch.
     */
    public Map<ExtractedField, String> mrzValues = new HashMap<>();

    /**
     * Creates the four subjects and the disposable container. Every other input field starts
     * unset, so the caller must fill them before reading.
     */
    public EPassportWorkFlowViewModel(SettingsStore readerConnector) {

        tagSubject = PublishSubject.create();
        progressSubject = PublishSubject.create();
        successSubject = PublishSubject.create();
        resultSubject = PublishSubject.create();


        disposables = new CompositeDisposable();
        this.readerConnector = readerConnector;
    }


    /**
     * Starts one asynchronous chip read and returns at once; results arrive later through the
     * subjects, resultItems and documentData.
     */
    public final void readPassport(){

        // resultItems is null after reset, so it is recreated here before being cleared.
        if(resultItems == null ){
            resultItems = new ArrayList<>();
        }
        resultItems.clear();

        // Both values are reset so that a failed read does not carry over the previous read's
        // values.
        readingActive = false;
        status = "No";

        // Collects human-readable notes from the read. They are appended with no separator, so two
        // failures give "Firstname mismatch.Lastname mismatch.".
        StringBuilder documentInformation = new StringBuilder();

        DispatchCallback dispatchCallback = new DispatchCallback(this, 10);
        PassportReadTask readTask = new PassportReadTask(this, documentInformation);
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 16);
        // The Completable must finish before PassportReadTask is subscribed, and each item the
        // task emits then passes through the dispatcher. Because doOnNext sits above observeOn, it
        // runs on the io thread; only the final empty subscriber is moved to the main thread.
        Disposable disposable = Completable.create(dispatchCallback)
                .andThen(Observable.create(readTask))
                .doOnNext(callbackDispatcher)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        // Added so that reset or onCleared can stop a read that is still in flight.
        disposables.add(disposable);

    }

    /**
     * Static entry that forwards its arguments unchanged to the private performReading, so code
     * holding a view model instance can drive the read.
     */
    public static void readDocumentStatic(EPassportWorkFlowViewModel _this,
                                          AccessKeySpec accessKey,
                                          StringBuilder output,
                                          Emitter<Boolean> onReadSuccess,
                                          ObservableEmitter<Boolean> emitter) throws IOException {

        _this.performReading(accessKey, output, onReadSuccess, emitter);
    }

    /**
     * Runs the whole blocking chip session on the calling thread. onSuccess receives TRUE only
     * after DG2 and all result rows are processed. It receives FALSE on a disconnected tag or on a
     * caught I/O or card failure. The finally block closes the IsoDep and then completes emitter,
     * so the task's observable terminates.
     */
    private void performReading(AccessKeySpec accessKey,
                                StringBuilder output,
                                Emitter<Boolean> onSuccess,
                                ObservableEmitter<Boolean> emitter) throws IOException {

        // Declared outside the try so the finally block can close whichever of them was opened.
        PassportService vReader = null;
        CardService bacService = null;

       try {

           // A tag that is not connected skips to the else branch, which closes it and reports
           // FALSE.
           if (getIsoDep().isConnected()) {
               bacService = CardService.getInstance(getIsoDep());
               bacService.open();

               // The numeric arguments are the transceive length and block size limits given to
               // jmrtd. The value 223 is reused as the block size for every file stream below.
               vReader = new PassportService(bacService,
                       256,
                       223,
                       false,
                       true);

               vReader.open();
               boolean pacePerformed = false;

               // Use PACE when the card lists its parameters
               try {
                   // File 284 is parsed as the card access file. If reading it throws a
                   // CardServiceException, the catch below records a note and the session
                   // continues without PACE.
                   CardFileInputStream cardAccessStream = vReader.getInputStream((short) 284, 223);
                   Collection<SecurityInfo> securityInfos = new CardAccessFile(cardAccessStream).getSecurityInfos();
                   if (securityInfos != null && securityInfos.size() > 0) {
                       // The file may list other kinds of security info besides the PACE one
                       for (SecurityInfo paceInfo : securityInfos) {
                           // pacePerformed makes only the first PACEInfo entry run PACE; any later
                           // entries are skipped.
                           if (paceInfo instanceof PACEInfo && !pacePerformed) {
                               String oid = paceInfo.getObjectIdentifier();
                               // The entry's parameter id selects the domain parameters passed to
                               // doPACE, together with its object identifier.
                               AlgorithmParameterSpec paceSpec = PACEInfo.toParameterSpec(((PACEInfo) paceInfo).getParameterId());

                               vReader.doPACE(accessKey, oid, paceSpec, null);
                               pacePerformed = true;
                           }
                       }
                   }
               } catch (CardServiceException | NumberFormatException e) {
                   // Messages starting with "File" are replaced by a fixed note, other messages
                   // are copied as they are, and a null message adds nothing.
                   Log.e("EPassportWorkFlowViewModel", e.getLocalizedMessage());
                   if (e.getLocalizedMessage() != null && e.getLocalizedMessage().startsWith("File")) {
                       output.append("File not found.");
                   } else if (e.getLocalizedMessage() != null) {
                       output.append(e.getLocalizedMessage());
                   }
               }

               // Selects the passport application; the flag tells jmrtd whether PACE already set
               // up secure messaging.
               vReader.sendSelectApplet(pacePerformed);

               // Without PACE, fall back to BAC when a test read fails
               if (!pacePerformed) {
                   // Any exception from the probe read leads to BAC, not only card errors. A
                   // successful probe means the session continues with no authentication step.
                   try {
                       vReader.getInputStream((short) 286, 223).read();
                   } catch (Exception readException) {
                       // Only an IllegalArgumentException from doBAC is logged here, together with
                       // the probe's message. A CardServiceException escapes to the outer handler,
                       // which turns messages starting with "BAC" into a fixed note.
                       try {
                           vReader.doBAC(accessKey);
                       } catch (IllegalArgumentException e) {
                           Log.e("EPassportWorkFlowViewModel", e.getLocalizedMessage());
                           Log.e("EPassportWorkFlowViewModel", readException.getMessage());
                       }
                   }
               }

               // A failure reading DG1 goes to the outer catch, so no fields or result rows are
               // built.
               MRZInfo mrzInfo = ((DG1File) LDSFileUtil.getLDSFile((short) 257,
                       vReader.getInputStream((short) 257, 223))).getMRZInfo();
               // Filler characters are removed entirely, so a primary identifier such as "AB<<CD"
               // becomes "ABCD".
               String lastname = mrzInfo.getPrimaryIdentifier().replace("<", "");
               // The gender enum's toString is used both for display and for the gender comparison
               // further down.
               String gender = mrzInfo.getGender().toString();

               // Each field gets the same six entries: internal key and value, UI label and value,
               // a text view type and a profile flag. Only the key, label and value differ from
               // field to field.
               FieldValue.FieldValueBuilder fieldValueBuilder = new FieldValue.FieldValueBuilder();
               fieldValueBuilder.putString(DisplayField.INTNL_KEY, sexField);
               fieldValueBuilder.putString(DisplayField.INTNL_VALUE, gender);
               fieldValueBuilder.putString(DisplayField.UI_LABEL, genderLabel);
               fieldValueBuilder.putString(DisplayField.UI_VALUE, gender);
               fieldValueBuilder.putEnum(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
               fieldValueBuilder.putBoolean(DisplayField.SHOW_IN_PROFILE, true);
               documentData.put(ExtractedField.GENDER, fieldValueBuilder.build());

               String issuingState = mrzInfo.getIssuingState();
               fieldValueBuilder = new FieldValue.FieldValueBuilder();
               fieldValueBuilder.putString(DisplayField.INTNL_KEY, issuerField);
               fieldValueBuilder.putString(DisplayField.INTNL_VALUE, issuingState);
               fieldValueBuilder.putString(DisplayField.UI_LABEL, issuerLabel);
               fieldValueBuilder.putString(DisplayField.UI_VALUE, issuingState);
               fieldValueBuilder.putEnum(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
               fieldValueBuilder.putBoolean(DisplayField.SHOW_IN_PROFILE, true);
               documentData.put(ExtractedField.ISSUER, fieldValueBuilder.build());

               String nationality = mrzInfo.getNationality();
               fieldValueBuilder = new FieldValue.FieldValueBuilder();
               fieldValueBuilder.putString(DisplayField.INTNL_KEY, nationalityField);
               fieldValueBuilder.putString(DisplayField.INTNL_VALUE, nationality);
               fieldValueBuilder.putString(DisplayField.UI_LABEL, nationalityLabel);
               fieldValueBuilder.putString(DisplayField.UI_VALUE, nationality);
               fieldValueBuilder.putEnum(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
               fieldValueBuilder.putBoolean(DisplayField.SHOW_IN_PROFILE, true);
               documentData.put(ExtractedField.NATIONALITY_NAME, fieldValueBuilder.build());

               String mrzDocumentNumber = mrzInfo.getDocumentNumber();
               fieldValueBuilder = new FieldValue.FieldValueBuilder();
               fieldValueBuilder.putString(DisplayField.INTNL_KEY, documentNumberField);
               fieldValueBuilder.putString(DisplayField.INTNL_VALUE, mrzDocumentNumber);
               fieldValueBuilder.putString(DisplayField.UI_LABEL, documentNumberLabel);
               fieldValueBuilder.putString(DisplayField.UI_VALUE, mrzDocumentNumber);
               fieldValueBuilder.putEnum(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
               fieldValueBuilder.putBoolean(DisplayField.SHOW_IN_PROFILE, true);
               documentData.put(ExtractedField.DOCUMENT_NUMBER, fieldValueBuilder.build());

               String expiryDate = mrzInfo.getDateOfExpiry();
               String birthDateDocument = mrzInfo.getDateOfBirth();
               String[] firstNames = mrzInfo.getSecondaryIdentifierComponents();
               String firstname;
               // Both branches join the given-name components with single spaces, so ["AB", "CD"]
               // becomes "AB CD". StringJoiner is only available from API level 24, hence the
               // older path.
               if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                   firstname = TextUtils.join(" ", firstNames);
               }
               else{
                   StringJoiner sj = new StringJoiner(" ");
                   for(String first : firstNames){
                       sj.add(first);
                   }
                   firstname = sj.toString();
               }

               fieldValueBuilder = new FieldValue.FieldValueBuilder();
               fieldValueBuilder.putString(DisplayField.INTNL_KEY, firstNameField);
               fieldValueBuilder.putString(DisplayField.INTNL_VALUE, firstname);
               fieldValueBuilder.putString(DisplayField.UI_LABEL, firstNameLabel);
               fieldValueBuilder.putString(DisplayField.UI_VALUE, firstname);
               fieldValueBuilder.putEnum(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
               fieldValueBuilder.putBoolean(DisplayField.SHOW_IN_PROFILE, true);
               documentData.put(ExtractedField.FIRST_NAME, fieldValueBuilder.build());

               // Compare the chip data with the expected values
               Boolean[] checks = new Boolean[8];
               // The eight results fill checks in a fixed order and decide the overall verdict
               // below. Each comparison is an exact, case-sensitive equals against mrzValues.
               documentNumberMatch = mrzDocumentNumber.equals(mrzValues.get(ExtractedField.DOCUMENT_NUMBER));
               if(!documentNumberMatch){
                   output.append("Document number mismatch.");
               }
               checks[0] = documentNumberMatch;

               firstNameMatch = firstname.equals(mrzValues.get(ExtractedField.FIRST_NAME));
               if(!firstNameMatch){
                   output.append("Firstname mismatch.");
               }
               checks[1] = firstNameMatch;

               lastNameMatch = lastname.equals(mrzValues.get(ExtractedField.LAST_NAME));
               if(!lastNameMatch){
                   output.append("Lastname mismatch.");
               }
               checks[2] = lastNameMatch;

               fieldValueBuilder = new FieldValue.FieldValueBuilder();
               fieldValueBuilder.putString(DisplayField.INTNL_KEY, lastNameField);
               fieldValueBuilder.putString(DisplayField.INTNL_VALUE, lastname);
               fieldValueBuilder.putString(DisplayField.UI_LABEL, lastNameLabel);
               fieldValueBuilder.putString(DisplayField.UI_VALUE, lastname);
               fieldValueBuilder.putEnum(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
               fieldValueBuilder.putBoolean(DisplayField.SHOW_IN_PROFILE, true);
               documentData.put(ExtractedField.LAST_NAME, fieldValueBuilder.build());

               birthDateMatch = birthDateDocument.equals(mrzValues.get(ExtractedField.DATE_OF_BIRTH));
               if(!birthDateMatch){
                   output.append("Birth date mismatch.");
               }
               checks[3] = birthDateMatch;

               // Expiry first needs an exact string match. Only then is the date parsed with a
               // two-digit year, which SimpleDateFormat places within a window around the current
               // time.
               expiryValid = expiryDate.equals(mrzValues.get(ExtractedField.EXPIRY_DATA));
               if (expiryValid) {
                   // A matching expiry date must also not be in the past
                   final SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd", Locale.getDefault());
                   try {
                       Date mrzExpiryDate = sdf.parse(expiryDate);
                       if (mrzExpiryDate != null) {
                           // The parsed instant is midnight at the start of the expiry day in the
                           // default time zone. The document therefore counts as expired for the
                           // whole of that day.
                           expiryValid = System.currentTimeMillis() <= mrzExpiryDate.getTime();
                           // The verdict goes into the raw validations map only when documentData
                           // already holds a VALIDATIONS entry. The map is edited in place and put
                           // back under the same keys.
                           if (documentData != null && documentData.containsKey(ExtractedField.VALIDATIONS)) {
                               FieldValue validations = documentData.get(ExtractedField.VALIDATIONS);
                               Objects.requireNonNull(validations);
                               Map<DisplayField, Object> validationValues = validations.getValues();
                               Map validationMap = (Map) validationValues.get(DisplayField.VALIDATIONS_MAP);
                               Objects.requireNonNull(validationMap);
                               validationMap.put(ExtractedField.EXPIRY_CHECK, expiryValid ? VerificationStatus.PASSED : VerificationStatus.FAILED);
                               validations.getValues().put(DisplayField.VALIDATIONS_MAP, validationMap);
                               documentData.put(ExtractedField.VALIDATIONS, validations);
                           }
                       }
                   } catch (ParseException | NullPointerException e) {
                       e.printStackTrace();
                       if (documentData != null && documentData.containsKey(ExtractedField.VALIDATIONS)) {
                           FieldValue validations = documentData.get(ExtractedField.VALIDATIONS);
                           Objects.requireNonNull(validations);
                           Map validationMap = (Map) validations.getValues().get(DisplayField.VALIDATIONS_MAP);
                           Objects.requireNonNull(validationMap);
                           validationMap.put(ExtractedField.EXPIRY_CHECK, VerificationStatus.EXPIRED);
                           validations.getValues().put(DisplayField.VALIDATIONS_MAP, validationMap);
                           documentData.put(ExtractedField.VALIDATIONS, validations);
                       }
                   }
               }
               // A mismatched string and a past date both produce this same note.
               if(!expiryValid){
                   output.append("Expiry date mismatch.");
               }
               checks[4] = expiryValid;

               issuerMatch = issuingState.equals(mrzValues.get(ExtractedField.ISSUER));
               if(!issuerMatch){
                   output.append("Issuer mismatch.");
               }
               checks[5] = issuerMatch;

               genderMatch = gender.equals(mrzValues.get(ExtractedField.GENDER));
               if(!genderMatch){
                   output.append("Gender mismatch.");
               }
               checks[6] = genderMatch;

               nationalityMatch = nationality.equals(mrzValues.get(ExtractedField.NATIONALITY_NAME));
               if(!nationalityMatch){
                   output.append("Nationality mismatch.");
               }
               checks[7] = nationalityMatch;

               // All eight slots are set above, so the list contains FALSE exactly when a
               // comparison failed. The overall check becomes WARN in that case and PASSED
               // otherwise.
               if (!Arrays.asList(checks).contains(Boolean.FALSE)) {
                   successSubject.onNext(Boolean.FALSE);
                   if (documentData != null && documentData.containsKey(ExtractedField.VALIDATIONS)) {
                       FieldValue validations = documentData.get(ExtractedField.VALIDATIONS);
                       Objects.requireNonNull(validations);
                       Map validationMap = (Map) validations.getValues().get(DisplayField.VALIDATIONS_MAP);
                       Objects.requireNonNull(validationMap);
                       validationMap.put(ExtractedField.VALIDATION_CHECK, VerificationStatus.PASSED);
                       validations.getValues().put(DisplayField.VALIDATIONS_MAP, validationMap);
                       documentData.put(ExtractedField.VALIDATIONS, validations);
                   }
               } else {
                   successSubject.onNext(Boolean.TRUE);
                   if (documentData != null && documentData.containsKey(ExtractedField.VALIDATIONS)) {
                       FieldValue validations = documentData.get(ExtractedField.VALIDATIONS);
                       Objects.requireNonNull(validations);
                       Map validationMap = (Map) validations.getValues().get(DisplayField.VALIDATIONS_MAP);
                       Objects.requireNonNull(validationMap);
                       validationMap.put(ExtractedField.VALIDATION_CHECK, VerificationStatus.WARN);
                       validations.getValues().put(DisplayField.VALIDATIONS_MAP, validationMap);
                       documentData.put(ExtractedField.VALIDATIONS, validations);
                   }
               }

               // From here on an IOException goes to the inner catch, which closes the IsoDep and
               // reports FALSE without emitting results.
               CardFileInputStream dg2Stream = vReader.getInputStream((short) 258, 223);
               try {
                   DG2File dg2File = (DG2File) LDSFileUtil.getLDSFile((short) 258, dg2Stream);
                   ArrayList<FaceImageInfo> faceImageInfos = new ArrayList<>();
                   FaceImageInfo faceImageInfo;
                   // On API level 24 and above, the stream path takes the first image across face
                   // records in order and yields null when there is none.
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                       faceImageInfo = dg2File.getFaceInfos().stream()
                               .flatMap(faceInfo -> faceInfo.getFaceImageInfos().stream())
                               .findFirst().orElse(null);
                   } else {
                       for (FaceInfo faceInfo : dg2File.getFaceInfos()) {
                           faceImageInfos.addAll(faceInfo.getFaceImageInfos());
                       }
                       faceImageInfo = faceImageInfos.iterator().next();
                   }

                   if (faceImageInfo != null) {
                       // The image is read fully into a buffer of its declared length. readFully
                       // throws an EOFException, which is an IOException, if the stream ends
                       // early.
                       int imageLength = faceImageInfo.getImageLength();
                       DataInputStream imageStream = new DataInputStream(faceImageInfo.getImageInputStream());
                       byte[] imageBytes = new byte[imageLength];
                       imageStream.readFully(imageBytes, 0, imageLength);
                       // The back image always comes from the first image of the first face
                       // record. Its bytes are read into backImageBytes, and the decoder below
                       // opens the image stream again.
                       FaceImageInfo backImageInfo = dg2File.getFaceInfos().get(0).getFaceImageInfos().get(0);
                       byte[] backImageBytes = new byte[backImageInfo.getImageLength()];
                       new DataInputStream(backImageInfo.getImageInputStream()).readFully(backImageBytes);
                       new ByteArrayInputStream(imageBytes, 0, imageLength);
                       // Decoding happens only when documentData holds an IMAGE_MAP entry whose
                       // values contain an IMAGE_MAP map. Otherwise backImage keeps its previous
                       // value and readingActive stays false.
                       if (documentData.containsKey(ExtractedField.IMAGE_MAP)
                               && documentData.get(ExtractedField.IMAGE_MAP) != null) {
                           Map<DisplayField, Object> imageValues = documentData.get(ExtractedField.IMAGE_MAP).getValues();
                           if (imageValues.containsKey(DisplayField.IMAGE_MAP)) {
                               Map imageMap = (Map) imageValues.get(DisplayField.IMAGE_MAP);
                               Bitmap image = com.cyneno.spotlite.singletons.BitmapDecoder.decode(backImageInfo.getMimeType(),
                                       backImageInfo.getImageInputStream());
                               backImage = image;
                               readingActive = image != null;
                               if (imageMap != null && image != null) {
                                   imageMap.put(ImageType.MB_FULL_DOCUMENT_IMAGE_BACK, image);
                               }
                           }
                       }
                       // The face row is added before any text row, so when present it sits at
                       // index 0 of resultItems.
                       PassportEntry.Builder imageEntry = new PassportEntry.Builder();
                       imageEntry.setOcrImage(faceImage);
                       imageEntry.setChipImage(backImage);
                       imageEntry.setViewType(0);
                       resultItems.add(imageEntry.build());
                   }

                   // Text rows follow in a fixed order: document number, last name, first name and
                   // nationality, then birth date, gender, expiry date and issuer once the dates
                   // are formatted.
                   PassportEntry.Builder entryBuilder = new PassportEntry.Builder();
                   entryBuilder.setLabelValue(documentNumberLabel);
                   entryBuilder.setStringValue(mrzDocumentNumber);
                   entryBuilder.setMatchSymbol(documentNumberMatch);
                   entryBuilder.setViewType(1);
                   resultItems.add(entryBuilder.build());
                   entryBuilder = new PassportEntry.Builder();
                   entryBuilder.setLabelValue(lastNameLabel);
                   entryBuilder.setStringValue(lastname);
                   entryBuilder.setMatchSymbol(lastNameMatch);
                   entryBuilder.setViewType(1);
                   resultItems.add(entryBuilder.build());
                   entryBuilder = new PassportEntry.Builder();
                   entryBuilder.setLabelValue(firstNameLabel);
                   entryBuilder.setStringValue(firstname);
                   entryBuilder.setMatchSymbol(firstNameMatch);
                   entryBuilder.setViewType(1);
                   resultItems.add(entryBuilder.build());
                   entryBuilder = new PassportEntry.Builder();
                   entryBuilder.setLabelValue(nationalityLabel);
                   entryBuilder.setStringValue(nationality);
                   entryBuilder.setMatchSymbol(nationalityMatch);
                   entryBuilder.setViewType(1);
                   resultItems.add(entryBuilder.build());

                   // Convert the MRZ dates into display and ISO forms
                   SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd", Locale.getDefault());
                   // Display strings use the default locale, while the ISO form is pinned to
                   // Locale.US so it does not vary with the device locale.
                   SimpleDateFormat sdfFull = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                   SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                   // Both strings stay empty if parsing fails, and the matching rows then show an
                   // empty value.
                   String birthFullDate = "";
                   String expiryFullDate = "";
                   try {
                       // Both dates are parsed before either is stored, so a failure in either one
                       // leaves both date fields unstored.
                       Date mrzBirthDate = sdf.parse(birthDateDocument);
                       Date mrzExpiryDate = sdf.parse(expiryDate);
                       if (mrzBirthDate != null) {
                           // Stored with the ISO date as the internal value and the dd/MM/yyyy
                           // form for display.
                           birthFullDate = sdfFull.format(mrzBirthDate);
                           String isoDate = isoFormat.format(mrzBirthDate);
                           fieldValueBuilder = new FieldValue.FieldValueBuilder();
                           fieldValueBuilder.putString(DisplayField.INTNL_KEY, birthDateField);
                           fieldValueBuilder.putString(DisplayField.INTNL_VALUE, isoDate);
                           fieldValueBuilder.putString(DisplayField.UI_LABEL, birthDateLabel);
                           fieldValueBuilder.putString(DisplayField.UI_VALUE, birthFullDate);
                           fieldValueBuilder.putEnum(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                           fieldValueBuilder.putBoolean(DisplayField.SHOW_IN_PROFILE, true);
                           documentData.put(ExtractedField.DATE_OF_BIRTH, fieldValueBuilder.build());
                       }
                       if (mrzExpiryDate != null) {
                           expiryFullDate = sdfFull.format(mrzExpiryDate);
                           String isoDate = isoFormat.format(mrzExpiryDate);
                           fieldValueBuilder = new FieldValue.FieldValueBuilder();
                           fieldValueBuilder.putString(DisplayField.INTNL_KEY, expiryDateField);
                           fieldValueBuilder.putString(DisplayField.INTNL_VALUE, isoDate);
                           fieldValueBuilder.putString(DisplayField.UI_LABEL, expiryDateLabel);
                           fieldValueBuilder.putString(DisplayField.UI_VALUE, expiryFullDate);
                           fieldValueBuilder.putEnum(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                           fieldValueBuilder.putBoolean(DisplayField.SHOW_IN_PROFILE, true);
                           documentData.put(ExtractedField.EXPIRY_DATA, fieldValueBuilder.build());
                       }
                   } catch (ParseException e) {
                       Log.e("EPassportWorkFlowViewModel", e.getLocalizedMessage());
                       e.printStackTrace();
                   }

                   entryBuilder = new PassportEntry.Builder();
                   entryBuilder.setLabelValue(birthDateLabel);
                   entryBuilder.setStringValue(birthFullDate);
                   entryBuilder.setMatchSymbol(birthDateMatch);
                   entryBuilder.setViewType(1);
                   resultItems.add(entryBuilder.build());
                   entryBuilder = new PassportEntry.Builder();
                   entryBuilder.setLabelValue(genderLabel);
                   entryBuilder.setStringValue(gender);
                   entryBuilder.setMatchSymbol(genderMatch);
                   entryBuilder.setViewType(1);
                   resultItems.add(entryBuilder.build());
                   entryBuilder = new PassportEntry.Builder();
                   entryBuilder.setLabelValue(expiryDateLabel);
                   entryBuilder.setStringValue(expiryFullDate);
                   entryBuilder.setMatchSymbol(expiryValid);
                   entryBuilder.setViewType(1);
                   resultItems.add(entryBuilder.build());
                   entryBuilder = new PassportEntry.Builder();
                   entryBuilder.setLabelValue(issuerLabel);
                   entryBuilder.setStringValue(issuingState);
                   entryBuilder.setMatchSymbol(issuerMatch);
                   entryBuilder.setViewType(1);
                   resultItems.add(entryBuilder.build());
                   // Results are published only after every row has been added, and onSuccess TRUE
                   // follows.
                   resultSubject.onNext(resultItems);
                   onSuccess.onNext(Boolean.TRUE);
               } catch (IOException e) {
                   Log.e("EPassportWorkFlowViewModel", e.getLocalizedMessage());
                   getIsoDep().close();
                   onSuccess.onNext(Boolean.FALSE);
               }

           } else {
               getIsoDep().close();
               onSuccess.onNext(Boolean.FALSE);
           }

       } catch (CardServiceException | IOException e){
           Log.e("EPassportWorkFlowViewModel", e.getLocalizedMessage());
           Log.e("EPassportWorkFlowViewModel", e.getMessage());
           if (e.getLocalizedMessage() != null && e.getLocalizedMessage().startsWith("BAC")) {
               output.append("BAC failed in MUTUAL AUTH.");
           } else if (e.getLocalizedMessage() != null) {
               output.append(e.getLocalizedMessage());
           }
           onSuccess.onNext(Boolean.FALSE);
           e.printStackTrace();
       }
       finally {
           // Close failures are only logged, so the IsoDep close and the emitter completion still
           // run.
           try{
               if(vReader != null)
                    vReader.close();

               if(bacService != null){
                   bacService.close();
               }
           }
           catch(Exception enException){
               Log.e("EPassportWorkFlowViewModel", enException.getLocalizedMessage());
               enException.printStackTrace();
           }
           // The IsoDep is closed even when the session objects were never created.
           getIsoDep().close();
           emitter.onComplete();
       }

    }

    /**
     * Drops what the last chip read left, so the next visit starts clean.
     */
    public void reset() {
        // clear disposes the current subscriptions but keeps the container usable for the next
        // readPassport.
        disposables.clear();
        mrzValues.clear();
        // readPassport recreates the list, but documentData must be set again before the next
        // read.
        resultItems = null;
        documentData = null;
        faceImage = null;
        backImage = null;
        isoDep = null;
        status = null;
        readingActive = false;
        screenReady = false;
        documentNumberMatch = firstNameMatch = lastNameMatch = expiryValid = false;
        birthDateMatch = genderMatch = nationalityMatch = issuerMatch = false;
    }

    @Override
    public void onCleared() {

        // dispose, unlike clear, also disposes anything added afterwards, so reads started after
        // this are stopped at once.
        disposables.dispose();
    }



    public void publishScreenState(){
        // LiveData.setValue must run on the main thread. The map itself becomes the live value, so
        // later edits to screenStateMap change what observers read.
        screenStateLive.setValue(screenStateMap);
    }

    public final IsoDep getIsoDep() {
        return isoDep;
    }

    /**
     * Rebuilds the default states and clears screenReady but does not publish; publishScreenState
     * has to follow for observers to see them.
     */
    public void initScreenState(){
        if(screenStateMap == null){
            screenStateMap = new HashMap<>();
        }
        // Clearing rather than replacing keeps the same instance that may already be the live
        // value.
        screenStateMap.clear();

        screenStateMap.put(ScreenElement.E_PASSPORT_SCAN_SCREEN, ViewState.INVISIBLE);
        screenStateMap.put(ScreenElement.E_PASSPORT_DATA_SCREEN, ViewState.INVISIBLE);
        screenStateMap.put(ScreenElement.PROGRESS1, ViewState.INVISIBLE);
        screenStateMap.put(ScreenElement.PROGRESS2, ViewState.VISIBLE);




        screenStateMap.put(ScreenElement.TEXT1_VISIBILITY, ViewState.INVISIBLE);
        screenStateMap.put(ScreenElement.TEXT1_CONTENT, ViewState.SHOW_TEXT_PROGRESS);
        screenStateMap.put(ScreenElement.TEXT2_VISIBILITY, ViewState.INVISIBLE);
        screenStateMap.put(ScreenElement.TEXT2_CONTENT, ViewState.SHOW_TEXT_PROGRESS);

        screenStateMap.put(ScreenElement.IMAGE1_VISIBILITY, ViewState.INVISIBLE);
        screenStateMap.put(ScreenElement.IMAGE1_CONTENT, ViewState.DRAWABLE_CHECK);
        screenStateMap.put(ScreenElement.IMAGE2_CONTENT, ViewState.DRAWABLE_WARNING);
        screenStateMap.put(ScreenElement.IMAGE3_VISIBILITY, ViewState.INVISIBLE);
        screenStateMap.put(ScreenElement.IMAGE3_CONTENT, ViewState.DRAWABLE_WARNING);


        screenStateMap.put(ScreenElement.CONTINUE_BUTTON, ViewState.DISABLED);


        screenReady = false;
    }

    /**
     * Merges the given states into the current live map in place and republishes it. The live
     * value and every value in stateMap must be non-null, or requireNonNull throws.
     */
    public void updateScreenState(Map<ScreenElement, ViewState> stateMap){

        // Keys absent from stateMap keep their existing state.
        for(ScreenElement screenElement : new ArrayList<>(stateMap.keySet())){
            Objects.requireNonNull(screenStateLive.getValue()).put(screenElement, Objects.requireNonNull(stateMap.get(screenElement)));
        }
        // Setting the same instance again is what notifies observers of the in-place edits.
        screenStateLive.setValue(screenStateLive.getValue());
    }

}
