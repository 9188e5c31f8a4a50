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
import java.util.concurrent.atomic.AtomicReference;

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
import app.api.core.SettingsStore;
import app.dispatch.MainThreadScheduler;

import app.biometrics.FaceImageRecord;
import app.biometrics.FaceInfoRecord;
import app.datagroups.Dg1File;
import app.datagroups.Dg2File;
import app.datagroups.MrzInfo;
import app.disposables.Disposable;
import app.disposables.DisposableBag;
import app.lds.CardAccessData;
import app.lds.ImageInfoBase;
import app.lds.LdsFiles;
import app.lds.PaceInfo;
import app.lds.SecurityInfoEntry;
import app.mrtd.AccessKey;
import app.mrtd.PassportCardService;
import app.operators.ChainedSource;
import app.reactive.ReadEmitter;
import app.reactive.ResultObserver;
import app.schedulers.IoScheduler;
import app.smartcard.CardFileStream;
import app.smartcard.SmartCardException;
import app.smartcard.SmartCardService;
import app.sources.CallableSource;
import app.streams.DialogClickListener;
import app.streams.EmitterSource;
import app.subjects.ResultSubject;

public class EPassportWorkFlowViewModel extends ViewModel {


    public final ResultSubject<Tag> tagSubject;
    public final ResultSubject<Integer> progressSubject;
    public final ResultSubject<Boolean> successSubject;
    public final ResultSubject<List<PassportEntry>> resultSubject;

    public final SettingsStore readerConnector;
    public final DisposableBag disposables;
    public List<PassportEntry> resultItems;
    public androidx.lifecycle.r_2<Map<ScreenElement, ViewState>> screenStateLive;
    public Map<ScreenElement, ViewState> screenStateMap;

    public androidx.lifecycle.r_2<List<PassportEntry>> resultItemsLive;

    public boolean readingActive = false;

    public Bitmap faceImage;

    public Bitmap backImage;

    public IsoDep isoDep;

    public boolean documentNumberMatch = false;
    public boolean firstNameMatch = false;
    public boolean lastNameMatch = false;
    public boolean expiryValid = false;
    public boolean birthDateMatch = false;
    public boolean genderMatch = false;
    public boolean nationalityMatch = false;
    public boolean issuerMatch = false;
    public String status;
    public Map<ExtractedField, FieldValue> documentData;

    public String issuerLabel;
    public String nationalityLabel;
    public String firstNameLabel;
    public String lastNameLabel;
    public String birthDateLabel;
    public String expiryDateLabel;
    public String documentNumberLabel;
    public String genderLabel;

    public String validationLabel;
    public String validationDisplayLabel;

    public String expiryLabel;
    public String expiryDisplayLabel;

    public String documentLabel;
    public String documentDisplayLabel;

    public boolean screenReady = false;

    public String documentNumberDisplayLabel;
    public String firstNameDisplayLabel;
    public String lastNameDisplayLabel;
    public String genderDisplayLabel;
    public String expiryDateDisplayLabel;
    public String birthDateDisplayLabel;
    public String issuerDisplayLabel;
    public String nationalityDisplayLabel;

    public Map<ExtractedField, String> mrzValues = new HashMap<>();

    public EPassportWorkFlowViewModel(SettingsStore readerConnector) {

        new AtomicReference<>(ResultSubject.EMPTY);
        tagSubject = new ResultSubject<>();
        progressSubject = new ResultSubject<>();
        successSubject = new ResultSubject<>();
        resultSubject = new ResultSubject<>();


        disposables = new DisposableBag(0);
        this.readerConnector = readerConnector;
    }


    public final void readPassport(){

        if(resultItems == null ){
            resultItems = new ArrayList<>();
        }
        resultItems.clear();

        readingActive = false;
        status = "No";

        StringBuilder documentInformation = new StringBuilder();

        DispatchCallback dispatchCallback = new DispatchCallback(this, 10);
        CallableSource callableSource = new CallableSource(dispatchCallback);
        PassportReadTask readTask = new PassportReadTask(this, documentInformation);
        ChainedSource chainedSource = new ChainedSource<>(callableSource, readTask);
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 16);
        Disposable disposable = new DialogClickListener<>(chainedSource, callbackDispatcher)
                .subscribeOn(IoScheduler.INSTANCE)
                .observeOn(MainThreadScheduler.get())
                .subscribe();

        disposables.add(disposable);

    }

    public static void readDocumentStatic(EPassportWorkFlowViewModel _this,
                                          AccessKey accessKey,
                                          StringBuilder output,
                                          ResultObserver onReadSuccess,
                                          ReadEmitter emitter) throws IOException {

        _this.performReading(accessKey, output, onReadSuccess, emitter);
    }

    private void performReading(AccessKey accessKey,
                                StringBuilder output,
                                ResultObserver onSuccess,
                                ReadEmitter emitter) throws IOException {

        PassportCardService vReader = null;
        SmartCardService bacService = null;

       try {

           if (getIsoDep().isConnected()) {
               bacService = SmartCardService.getInstance(getIsoDep());
               bacService.open();

               vReader = new PassportCardService(bacService,
                       256,
                       223,
                       false,
                       true);

               vReader.open();
               boolean pacePerformed = false;

               // Use PACE when the card lists its parameters
               try {
                   CardFileStream cardAccessStream = vReader.getInputStream((short) 284, 223);
                   Collection<SecurityInfoEntry> securityInfos = new CardAccessData(cardAccessStream).getSecurityInfos();
                   if (securityInfos != null && securityInfos.size() > 0) {
                       SecurityInfoEntry paceInfo = securityInfos.iterator().next();
                       String oid = paceInfo.getObjectIdentifier();
                       AlgorithmParameterSpec paceSpec = PaceInfo.toParameterSpec(((PaceInfo) paceInfo).getParameterId());

                       vReader.doPace(accessKey, oid, paceSpec, null);
                       pacePerformed = true;
                   }
               } catch (SmartCardException | NumberFormatException e) {
                   Log.e("EPassportWorkFlowViewModel", e.getLocalizedMessage());
                   if (e.getLocalizedMessage() != null && e.getLocalizedMessage().startsWith("File")) {
                       output.append("File not found.");
                   } else if (e.getLocalizedMessage() != null) {
                       output.append(e.getLocalizedMessage());
                   }
               }

               vReader.selectApplet(pacePerformed);

               // Without PACE, fall back to BAC when a test read fails
               if (!pacePerformed) {
                   try {
                       vReader.getInputStream((short) 286, 223).read();
                   } catch (Exception readException) {
                       try {
                           vReader.doBac(accessKey);
                       } catch (IllegalArgumentException e) {
                           Log.e("EPassportWorkFlowViewModel", e.getLocalizedMessage());
                           Log.e("EPassportWorkFlowViewModel", readException.getMessage());
                       }
                   }
               }

               MrzInfo mrzInfo = ((Dg1File) LdsFiles.readFile((short) 257,
                       vReader.getInputStream((short) 257, 223))).getMrzInfo();
               String lastname = mrzInfo.getPrimaryIdentifier().replace("<", "");
               String gender = mrzInfo.getGender().toString();

               FieldValue.FieldValueBuilder fieldValueBuilder = new FieldValue.FieldValueBuilder();
               fieldValueBuilder.putText(DisplayField.INTNL_KEY, genderLabel);
               fieldValueBuilder.putText(DisplayField.INTNL_VALUE, gender);
               fieldValueBuilder.putText(DisplayField.UI_LABEL, genderDisplayLabel);
               fieldValueBuilder.putText(DisplayField.UI_VALUE, gender);
               fieldValueBuilder.putViewType(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
               fieldValueBuilder.putFlag(DisplayField.SHOW_IN_PROFILE, true);
               documentData.put(ExtractedField.GENDER, fieldValueBuilder.build());

               String issuingState = mrzInfo.getIssuingState();
               fieldValueBuilder = new FieldValue.FieldValueBuilder();
               fieldValueBuilder.putText(DisplayField.INTNL_KEY, issuerLabel);
               fieldValueBuilder.putText(DisplayField.INTNL_VALUE, issuingState);
               fieldValueBuilder.putText(DisplayField.UI_LABEL, issuerDisplayLabel);
               fieldValueBuilder.putText(DisplayField.UI_VALUE, issuingState);
               fieldValueBuilder.putViewType(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
               fieldValueBuilder.putFlag(DisplayField.SHOW_IN_PROFILE, true);
               documentData.put(ExtractedField.ISSUER, fieldValueBuilder.build());

               String nationality = mrzInfo.getNationality();
               fieldValueBuilder = new FieldValue.FieldValueBuilder();
               fieldValueBuilder.putText(DisplayField.INTNL_KEY, nationalityLabel);
               fieldValueBuilder.putText(DisplayField.INTNL_VALUE, nationality);
               fieldValueBuilder.putText(DisplayField.UI_LABEL, nationalityDisplayLabel);
               fieldValueBuilder.putText(DisplayField.UI_VALUE, nationality);
               fieldValueBuilder.putViewType(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
               fieldValueBuilder.putFlag(DisplayField.SHOW_IN_PROFILE, true);
               documentData.put(ExtractedField.NATIONALITY_NAME, fieldValueBuilder.build());

               String mrzDocumentNumber = mrzInfo.getDocumentNumber();
               fieldValueBuilder = new FieldValue.FieldValueBuilder();
               fieldValueBuilder.putText(DisplayField.INTNL_KEY, documentNumberLabel);
               fieldValueBuilder.putText(DisplayField.INTNL_VALUE, mrzDocumentNumber);
               fieldValueBuilder.putText(DisplayField.UI_LABEL, documentNumberDisplayLabel);
               fieldValueBuilder.putText(DisplayField.UI_VALUE, mrzDocumentNumber);
               fieldValueBuilder.putViewType(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
               fieldValueBuilder.putFlag(DisplayField.SHOW_IN_PROFILE, true);
               documentData.put(ExtractedField.DOCUMENT_NUMBER, fieldValueBuilder.build());

               String expiryDate = mrzInfo.getDateOfExpiry();
               String birthDateDocument = mrzInfo.getDateOfBirth();
               String[] firstNames = mrzInfo.getSecondaryIdentifierComponents();
               String firstname;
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
               fieldValueBuilder.putText(DisplayField.INTNL_KEY, firstNameLabel);
               fieldValueBuilder.putText(DisplayField.INTNL_VALUE, firstname);
               fieldValueBuilder.putText(DisplayField.UI_LABEL, firstNameDisplayLabel);
               fieldValueBuilder.putText(DisplayField.UI_VALUE, firstname);
               fieldValueBuilder.putViewType(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
               fieldValueBuilder.putFlag(DisplayField.SHOW_IN_PROFILE, true);
               documentData.put(ExtractedField.FIRST_NAME, fieldValueBuilder.build());

               // Compare the chip data with the expected values
               Boolean[] checks = new Boolean[8];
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
               fieldValueBuilder.putText(DisplayField.INTNL_KEY, lastNameLabel);
               fieldValueBuilder.putText(DisplayField.INTNL_VALUE, lastname);
               fieldValueBuilder.putText(DisplayField.UI_LABEL, lastNameDisplayLabel);
               fieldValueBuilder.putText(DisplayField.UI_VALUE, lastname);
               fieldValueBuilder.putViewType(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
               fieldValueBuilder.putFlag(DisplayField.SHOW_IN_PROFILE, true);
               documentData.put(ExtractedField.LAST_NAME, fieldValueBuilder.build());

               birthDateMatch = birthDateDocument.equals(mrzValues.get(ExtractedField.DATE_OF_BIRTH));
               if(!birthDateMatch){
                   output.append("Birth date mismatch.");
               }
               checks[3] = birthDateMatch;

               expiryValid = expiryDate.equals(mrzValues.get(ExtractedField.EXPIRY_DATA));
               if (expiryValid) {
                   // A matching expiry date must also not be in the past
                   final SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd", Locale.getDefault());
                   try {
                       Date mrzExpiryDate = sdf.parse(expiryDate);
                       if (mrzExpiryDate != null) {
                           expiryValid = System.currentTimeMillis() <= mrzExpiryDate.getTime();
                           if (documentData != null && documentData.containsKey(ExtractedField.VALIDATIONS)) {
                               FieldValue validations = documentData.get(ExtractedField.VALIDATIONS);
                               Objects.requireNonNull(validations);
                               Map<DisplayField, Object> validationValues = validations.getValues();
                               Map validationMap = (Map) validationValues.get(DisplayField.VALIDATIONS_MAP);
                               Objects.requireNonNull(validationMap);
                               validationMap.put(ExtractedField.EXPIRY_CHECK, VerificationStatus.PASSED);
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

               if (!Arrays.asList(checks).contains(Boolean.FALSE)) {
                   successSubject.publish(Boolean.FALSE);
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
                   successSubject.publish(Boolean.TRUE);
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

               CardFileStream dg2Stream = vReader.getInputStream((short) 258, 223);
               try {
                   Dg2File dg2File = (Dg2File) LdsFiles.readFile((short) 258, dg2Stream);
                   ArrayList<FaceImageRecord> faceImageInfos = new ArrayList<>();
                   ImageInfoBase faceImageInfo;
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                       faceImageInfo = dg2File.getFaceInfos().stream()
                               .flatMap(faceInfo -> faceInfo.getFaceImageInfos().stream())
                               .findFirst().orElse(null);
                   } else {
                       for (FaceInfoRecord faceInfo : dg2File.getFaceInfos()) {
                           faceImageInfos.addAll(faceInfo.getFaceImageInfos());
                       }
                       faceImageInfo = faceImageInfos.iterator().next();
                   }

                   if (faceImageInfo != null) {
                       int imageLength = faceImageInfo.getImageLength();
                       DataInputStream imageStream = new DataInputStream(faceImageInfo.getImageInputStream());
                       byte[] imageBytes = new byte[imageLength];
                       imageStream.readFully(imageBytes, 0, imageLength);
                       ImageInfoBase backImageInfo = dg2File.getFaceInfos().get(0).getFaceImageInfos().get(0);
                       byte[] backImageBytes = new byte[backImageInfo.getImageLength()];
                       new DataInputStream(backImageInfo.getImageInputStream()).readFully(backImageBytes);
                       new ByteArrayInputStream(imageBytes, 0, imageLength);
                       if (documentData.containsKey(ExtractedField.IMAGE_MAP)
                               && documentData.get(ExtractedField.IMAGE_MAP) != null) {
                           Map<DisplayField, Object> imageValues = documentData.get(ExtractedField.IMAGE_MAP).getValues();
                           if (imageValues.containsKey(DisplayField.IMAGE_MAP)) {
                               Map imageMap = (Map) imageValues.get(DisplayField.IMAGE_MAP);
                               Bitmap image = com.cyneno.spotlite.singletons.BitmapDecoder.decode(backImageInfo.getMimeType(),
                                       backImageInfo.getImageInputStream());
                               backImage = image;
                               if (imageMap != null && image != null) {
                                   imageMap.put(ImageType.MB_FULL_DOCUMENT_IMAGE_BACK, image);
                               }
                           }
                       }
                       PassportEntry.PassportEntryBuilder imageEntry = new PassportEntry.PassportEntryBuilder();
                       imageEntry.frontImage(faceImage);
                       imageEntry.backImage(backImage);
                       imageEntry.viewType(0);
                       resultItems.add(imageEntry.build());
                   }

                   PassportEntry.PassportEntryBuilder entryBuilder = new PassportEntry.PassportEntryBuilder();
                   entryBuilder.label(documentNumberDisplayLabel);
                   entryBuilder.value(mrzDocumentNumber);
                   entryBuilder.verified(documentNumberMatch);
                   entryBuilder.viewType(1);
                   resultItems.add(entryBuilder.build());
                   entryBuilder = new PassportEntry.PassportEntryBuilder();
                   entryBuilder.label(lastNameDisplayLabel);
                   entryBuilder.value(lastname);
                   entryBuilder.verified(lastNameMatch);
                   entryBuilder.viewType(1);
                   resultItems.add(entryBuilder.build());
                   entryBuilder = new PassportEntry.PassportEntryBuilder();
                   entryBuilder.label(firstNameDisplayLabel);
                   entryBuilder.value(firstname);
                   entryBuilder.verified(firstNameMatch);
                   entryBuilder.viewType(1);
                   resultItems.add(entryBuilder.build());
                   entryBuilder = new PassportEntry.PassportEntryBuilder();
                   entryBuilder.label(nationalityDisplayLabel);
                   entryBuilder.value(nationality);
                   entryBuilder.verified(nationalityMatch);
                   entryBuilder.viewType(1);
                   resultItems.add(entryBuilder.build());

                   // Convert the MRZ dates into display and ISO forms
                   SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd", Locale.getDefault());
                   SimpleDateFormat sdfFull = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                   SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                   String birthFullDate = "";
                   String expiryFullDate = "";
                   try {
                       Date mrzBirthDate = sdf.parse(birthDateDocument);
                       Date mrzExpiryDate = sdf.parse(expiryDate);
                       if (mrzBirthDate != null) {
                           birthFullDate = sdfFull.format(mrzBirthDate);
                           String isoDate = isoFormat.format(mrzBirthDate);
                           fieldValueBuilder = new FieldValue.FieldValueBuilder();
                           fieldValueBuilder.putText(DisplayField.INTNL_KEY, birthDateLabel);
                           fieldValueBuilder.putText(DisplayField.INTNL_VALUE, isoDate);
                           fieldValueBuilder.putText(DisplayField.UI_LABEL, birthDateDisplayLabel);
                           fieldValueBuilder.putText(DisplayField.UI_VALUE, birthFullDate);
                           fieldValueBuilder.putViewType(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                           fieldValueBuilder.putFlag(DisplayField.SHOW_IN_PROFILE, true);
                           documentData.put(ExtractedField.DATE_OF_BIRTH, fieldValueBuilder.build());
                       }
                       if (mrzExpiryDate != null) {
                           expiryFullDate = sdfFull.format(mrzExpiryDate);
                           String isoDate = isoFormat.format(mrzExpiryDate);
                           fieldValueBuilder = new FieldValue.FieldValueBuilder();
                           fieldValueBuilder.putText(DisplayField.INTNL_KEY, expiryDateLabel);
                           fieldValueBuilder.putText(DisplayField.INTNL_VALUE, isoDate);
                           fieldValueBuilder.putText(DisplayField.UI_LABEL, expiryDateDisplayLabel);
                           fieldValueBuilder.putText(DisplayField.UI_VALUE, expiryFullDate);
                           fieldValueBuilder.putViewType(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                           fieldValueBuilder.putFlag(DisplayField.SHOW_IN_PROFILE, true);
                           documentData.put(ExtractedField.EXPIRY_DATA, fieldValueBuilder.build());
                       }
                   } catch (ParseException e) {
                       Log.e("EPassportWorkFlowViewModel", e.getLocalizedMessage());
                       e.printStackTrace();
                   }

                   entryBuilder = new PassportEntry.PassportEntryBuilder();
                   entryBuilder.label(birthDateDisplayLabel);
                   entryBuilder.value(birthFullDate);
                   entryBuilder.verified(birthDateMatch);
                   entryBuilder.viewType(1);
                   resultItems.add(entryBuilder.build());
                   entryBuilder = new PassportEntry.PassportEntryBuilder();
                   entryBuilder.label(genderDisplayLabel);
                   entryBuilder.value(gender);
                   entryBuilder.verified(genderMatch);
                   entryBuilder.viewType(1);
                   resultItems.add(entryBuilder.build());
                   entryBuilder = new PassportEntry.PassportEntryBuilder();
                   entryBuilder.label(expiryDateDisplayLabel);
                   entryBuilder.value(expiryFullDate);
                   entryBuilder.verified(expiryValid);
                   entryBuilder.viewType(1);
                   resultItems.add(entryBuilder.build());
                   entryBuilder = new PassportEntry.PassportEntryBuilder();
                   entryBuilder.label(issuerDisplayLabel);
                   entryBuilder.value(issuingState);
                   entryBuilder.verified(issuerMatch);
                   entryBuilder.viewType(1);
                   resultItems.add(entryBuilder.build());
                   resultSubject.publish(resultItems);
                   onSuccess.onResult(Boolean.TRUE);
               } catch (IOException e) {
                   Log.e("EPassportWorkFlowViewModel", e.getLocalizedMessage());
                   getIsoDep().close();
                   onSuccess.onResult(Boolean.FALSE);
               }

           } else {
               getIsoDep().close();
               onSuccess.onResult(Boolean.FALSE);
           }

       } catch (SmartCardException | IOException e){
           Log.e("EPassportWorkFlowViewModel", e.getLocalizedMessage());
           Log.e("EPassportWorkFlowViewModel", e.getMessage());
           if (e.getLocalizedMessage() != null && e.getLocalizedMessage().startsWith("BAC")) {
               output.append("BAC failed in MUTUAL AUTH.");
           } else if (e.getLocalizedMessage() != null) {
               output.append(e.getLocalizedMessage());
           }
           onSuccess.onResult(Boolean.FALSE);
           e.printStackTrace();
       }
       finally {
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
           getIsoDep().close();
           ((EmitterSource.SourceEmitter) emitter).complete();
       }

    }

    @Override
    public void onCleared() {

        disposables.dispose();
    }



    public void publishScreenState(){
        screenStateLive.j(screenStateMap);
    }

    public final IsoDep getIsoDep() {
        return isoDep;
    }

    public void initScreenState(){
        if(screenStateMap == null){
            screenStateMap = new HashMap<>();
        }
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

    public void updateScreenState(Map<ScreenElement, ViewState> stateMap){

        for(ScreenElement screenElement : new ArrayList<>(stateMap.keySet())){
            Objects.requireNonNull(screenStateLive.d()).put(screenElement, Objects.requireNonNull(stateMap.get(screenElement)));
        }
        screenStateLive.j(screenStateLive.d());
    }

}
