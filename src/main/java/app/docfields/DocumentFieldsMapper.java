/*
 * Turns one BlinkID recognizer result into a map of display-ready FieldValue entries keyed by
 * ExtractedField, then swaps that map in as this mapper's stored fields. fillFromResult reads the
 * text values of the result and the name data held in ScanCache first. It then adds driver-licence
 * details, then the values behind r.Y(). Because HashMap.put replaces, a later entry for the same
 * key wins over an earlier one. Dates go through createDateField, which builds an ISO value and a
 * locale display value and copies the date of birth into FormState. The method also writes
 * SessionState.licenceDocRef and reads ServiceInstance for the document-type lookup and the NFC
 * setting.
 */
package app.docfields;

import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ViewId;
import app.scan.keys.VerificationStatus;
import app.form.DocumentTypeInfo;
import app.form.FieldValue;
import com.microblink.results.date.Date;

import android.content.Context;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.singletons.FormState;
import com.cyneno.spotlite.singletons.SessionState;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdRecognizer;
import com.microblink.entities.recognizers.blinkid.generic.DriverLicenseDetailedInfo;

import app.scan.fields.RecognizerResultMapper;
import cache.ScanCache;
import misavio.RecognizerResultHandler;
import util.Converters;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Mapper for BlinkIdRecognizer results; the inherited fields map is what fillFromResult rebuilds
 * on each call.
 */
public class DocumentFieldsMapper extends RecognizerResultMapper<BlinkIdRecognizer.Result, BlinkIdRecognizer> {
    /**
     * Builds a new map on every call instead of editing the stored one, so a field that this scan
     * does not yield cannot linger from an earlier scan. ctx is used only to resolve string
     * resources for keys and labels, here and in createDateField.
     */
    @Override
    public void fillFromResult(BlinkIdRecognizer.Result rt, Context ctx) {
        BlinkIdRecognizer.Result r = (BlinkIdRecognizer.Result) rt;
        // Collects every entry for this scan; it replaces this.fields only at the very end, after
        // all keys are filled.
        HashMap<ExtractedField, FieldValue> scanValues = new HashMap<>();
        // Reused for many entries; each entry starts from a new builder, so no value leaks from
        // one entry into the next.
        FieldValue.FieldValueBuilder b;

        // Must run before the name fallbacks and the FULL_NAME entry below, since those read
        // firstName, lastName and fullName from the same cache afterwards.
        ScanCache.getInstance().parseName(r.T());

        //falls back to the cached names when the OCR names are empty; MRZ values below can still override them
        String first = r.R();
        if (first.isEmpty()) {
            first = (String) ScanCache.getInstance().firstName;
        }
        String last = r.V();
        if (last.isEmpty()) {
            last = (String) ScanCache.getInstance().lastName;
        }

        // An entry is made only for a non-empty name; if both the OCR value and the cached value
        // are empty, FIRST_NAME stays absent unless the r.Y() branch adds it later.
        if (!first.isEmpty()) {
            // KEY_REFERENCE repeats the map key inside the value. INTNL_KEY and INTNL_VALUE form
            // the internal pair. UI_LABEL, UI_VALUE and VIEW_TYPE describe how the field is shown.
            b = new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.KEY_REFERENCE, ExtractedField.FIRST_NAME)
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsFirstName))
                    .setValue(DisplayField.INTNL_VALUE, first)
                    .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.CSFirstName))
                    .setValue(DisplayField.UI_VALUE, first)
                    .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                    .setValue(DisplayField.SHOW_IN_PROFILE, true);
            // May be replaced further down by the r.Y().q() value when that branch runs and the
            // value is non-empty.
            scanValues.put(ExtractedField.FIRST_NAME, b.build());
        }

        if (!last.isEmpty()) {
            b = new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.KEY_REFERENCE, ExtractedField.LAST_NAME)
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsLastName))
                    .setValue(DisplayField.INTNL_VALUE, last)
                    .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.CSLastName))
                    .setValue(DisplayField.UI_VALUE, last)
                    .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                    .setValue(DisplayField.SHOW_IN_PROFILE, true);
            // May be replaced further down by the r.Y().o() value when that branch runs and the
            // value is non-empty.
            scanValues.put(ExtractedField.LAST_NAME, b.build());
        }

        // FULL_NAME comes only from the cache, never straight from the result, and is kept out of
        // the profile; the same string resource serves as both internal key and label.
        if (!((String) ScanCache.getInstance().fullName).isEmpty()) {
            scanValues.put(ExtractedField.FULL_NAME, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.KEY_REFERENCE, ExtractedField.FULL_NAME)
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPFullName))
                    .setValue(DisplayField.INTNL_VALUE, (String) ScanCache.getInstance().fullName)
                    .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPFullName))
                    .setValue(DisplayField.UI_VALUE, (String) ScanCache.getInstance().fullName)
                    .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                    .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
        }

        // Like several entries below with SHOW_IN_PROFILE false, this one holds only the internal
        // key and value, with no UI label or view type.
        if (!r.x().isEmpty()) {
            scanValues.put(ExtractedField.ADDITIONAL_NAME_INFORMATION, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPAdditionalNameInformation))
                    .setValue(DisplayField.INTNL_VALUE, r.x())
                    .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
        }

        if (!r.k0().isEmpty()) {
            scanValues.put(ExtractedField.SEX, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPSex))
                    .setValue(DisplayField.INTNL_VALUE, r.k0())
                    .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
        }

        if (!r.y().isEmpty()) {
            scanValues.put(ExtractedField.OCR_ADDRESS_LINE, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPAddress))
                    .setValue(DisplayField.INTNL_VALUE, r.y())
                    .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
        }

        if (!r.w().isEmpty()) {
            scanValues.put(ExtractedField.OCR_ADDRESS_ADDITIONAL_INFO, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPAdditionalAddressInformation))
                    .setValue(DisplayField.INTNL_VALUE, r.w())
                    .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
        }

        // createDateField returns null for a null date, so the null check keeps the map free of
        // empty date entries.
        FieldValue field = createDateField(ExtractedField.ISSUE_DATE, r.I().a, R.string.FieldsIssueDate, R.string.PPIssueDate, ctx);
        if (field != null) {
            scanValues.put(ExtractedField.ISSUE_DATE, field);
        }

        // May be replaced in the r.Y() branch by the date read from r.Y().d().
        field = createDateField(ExtractedField.EXPIRY_DATA, r.H().a, R.string.FieldsExpiryDate, R.string.PPDateOfExpiry, ctx);
        if (field != null) {
            scanValues.put(ExtractedField.EXPIRY_DATA, field);
        }

        // Besides the entry, this call writes the date of birth into FormState. A later non-null
        // date in the r.Y() branch overwrites both the entry and FormState.
        field = createDateField(ExtractedField.DATE_OF_BIRTH, r.G().a, R.string.FieldsBirthDate, R.string.PPDateOfBirth, ctx);
        if (field != null) {
            scanValues.put(ExtractedField.DATE_OF_BIRTH, field);
        }

        // Unlike the hidden entries above, this one carries a UI label, a display value and a text
        // view, and is shown in the profile.
        if (!r.c0().isEmpty()) {
            scanValues.put(ExtractedField.BIRTH_PLACE, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsBirthPlace))
                    .setValue(DisplayField.INTNL_VALUE, r.c0())
                    .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPPlaceOfBirth))
                    .setValue(DisplayField.UI_VALUE, r.c0())
                    .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                    .setValue(DisplayField.SHOW_IN_PROFILE, true).build());
        }

        // May be replaced by r.Y().k() in the r.Y() branch when that value is non-empty.
        if (!r.Z().isEmpty()) {
            scanValues.put(ExtractedField.NATIONALITY_NAME, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsNationalityName))
                    .setValue(DisplayField.INTNL_VALUE, r.Z())
                    .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPNationality))
                    .setValue(DisplayField.UI_VALUE, r.Z())
                    .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                    .setValue(DisplayField.SHOW_IN_PROFILE, true).build());
        }

        if (!r.f0().isEmpty()) {
            scanValues.put(ExtractedField.RACE, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPRace))
                    .setValue(DisplayField.INTNL_VALUE, r.f0())
                    .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
        }

        if (!r.i0().isEmpty()) {
            scanValues.put(ExtractedField.RELIGION, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPReligion))
                    .setValue(DisplayField.INTNL_VALUE, r.i0())
                    .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
        }

        if (!r.d0().isEmpty()) {
            scanValues.put(ExtractedField.PROFESSION, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPProfession))
                    .setValue(DisplayField.INTNL_VALUE, r.d0())
                    .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
        }

        if (!r.X().isEmpty()) {
            scanValues.put(ExtractedField.MARTIAL_STATUS, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPMaritalStatus))
                    .setValue(DisplayField.INTNL_VALUE, r.X())
                    .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
        }

        if (!r.j0().isEmpty()) {
            scanValues.put(ExtractedField.RESIDENTIAL_STATUS, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPResidentialStatus))
                    .setValue(DisplayField.INTNL_VALUE, r.j0())
                    .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
        }

        if (!r.Q().isEmpty()) {
            scanValues.put(ExtractedField.EMPLOYER, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPEmployer))
                    .setValue(DisplayField.INTNL_VALUE, r.Q())
                    .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
        }

        // r.L() is read again below to derive the licence reference. Outside document type 5, this
        // entry may be replaced by r.Y().f().
        if (!r.L().isEmpty()) {
            scanValues.put(ExtractedField.DOCUMENT_NUMBER, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocumentNumber))
                    .setValue(DisplayField.INTNL_VALUE, r.L())
                    .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPDocumentNumber))
                    .setValue(DisplayField.UI_VALUE, r.L())
                    .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                    .setValue(DisplayField.SHOW_IN_PROFILE, true).build());
        }

        // Shown in the profile with its own label and value. It is set only here, so no later
        // branch replaces it.
        if (!r.b0().isEmpty()) {
            scanValues.put(ExtractedField.PERSONAL_NUMBER, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsPersonalNumber))
                    .setValue(DisplayField.INTNL_VALUE, r.b0())
                    .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPPersonalNumber))
                    .setValue(DisplayField.UI_VALUE, r.b0())
                    .setValue(DisplayField.SHOW_IN_PROFILE, true).build());
        }

        if (!r.J().isEmpty()) {
            scanValues.put(ExtractedField.DOCUMENT_ADDITIONAL_NUMBER, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPDocumentAdditionalNumber))
                    .setValue(DisplayField.INTNL_VALUE, r.J())
                    .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
        }

        if (!r.U().isEmpty()) {
            scanValues.put(ExtractedField.ISSUING_AUTHORITY, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsIssuingAuthority))
                    .setValue(DisplayField.INTNL_VALUE, r.U())
                    .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPIssuingAuthority))
                    .setValue(DisplayField.UI_VALUE, r.U())
                    .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                    .setValue(DisplayField.SHOW_IN_PROFILE, true).build());
        }

        DriverLicenseDetailedInfo driverInfo = r.M();
        // The licence block runs only when driverInfo.a() is false. It sets licenceDocRef, a
        // DOCUMENT_TYPE of "UKDL", and the restrictions, endorsements and vehicle-class entries.
        if (!driverInfo.a()) {
            //UK driving licence: the document number without its last 2 characters, cut to its last 8, becomes the licence reference
            if (r.L().length() > 9) {
                // The length test keeps temp at 8 or more characters. For example,
                // "ABCDE901234XY9AB" (16) gives temp "ABCDE901234XY9" (14) and then "01234XY9".
                // With 9 characters or fewer, temp would be shorter than 8 and substring would
                // throw, so licenceDocRef is left as it was.
                String temp = r.L().substring(0, r.L().length() - 2);
                SessionState.getInstance().licenceDocRef = temp.substring(temp.length() - 8);
            }

            // The fixed code "UKDL" is used both as the internal value and as the displayed value.
            b = new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.KEY_REFERENCE, ExtractedField.DOCUMENT_TYPE)
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocumentType))
                    .setValue(DisplayField.INTNL_VALUE, "UKDL")
                    .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPMRTDDocumentType))
                    .setValue(DisplayField.UI_VALUE, "UKDL")
                    .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                    .setValue(DisplayField.SHOW_IN_PROFILE, true);

            // Both branches of the r.Y().r() test below also put DOCUMENT_TYPE, and the later put
            // replaces this entry in the map.
            scanValues.put(ExtractedField.DOCUMENT_TYPE, b.build());

            // Each detail is added only when non-empty; of the three, only VEHICLE_CLASS gets a
            // label and view and is shown in the profile.
            if (!driverInfo.a.isEmpty()) {
                scanValues.put(ExtractedField.RESTRICTIONS, new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPRestrictions))
                        .setValue(DisplayField.INTNL_VALUE, driverInfo.a)
                        .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
            }

            if (!driverInfo.c.isEmpty()) {
                scanValues.put(ExtractedField.ENDORSEMENTS, new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPEndorsements))
                        .setValue(DisplayField.INTNL_VALUE, driverInfo.c)
                        .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
            }

            if (!driverInfo.d.isEmpty()) {
                scanValues.put(ExtractedField.VEHICLE_CLASS, new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsVehicleClasses))
                        .setValue(DisplayField.INTNL_VALUE, driverInfo.d)
                        .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPVehicleClass))
                        .setValue(DisplayField.UI_VALUE, driverInfo.d)
                        .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                        .setValue(DisplayField.SHOW_IN_PROFILE, true).build());
            }
        }
        // When r.Y().r() is true, the values read here replace earlier entries for LAST_NAME,
        // FIRST_NAME, DATE_OF_BIRTH, NATIONALITY_NAME and EXPIRY_DATA, each only when the new
        // value is non-empty or non-null. DOCUMENT_TYPE is replaced unconditionally.
        if (r.Y().r()) {

            // Kept as an int because it is both turned into a name for the type lookup and
            // compared with 5 further down.
            int mrtdType = r.Y().g();
            String mrtdName = Converters.mrtdTypeName(mrtdType);

            // The lookup takes the type name and the driverInfo.a() flag. The resulting typeName
            // becomes the internal value and typeCode the displayed value.
            DocumentTypeInfo docInfo = ServiceInstance.getInstance().toDocumentType(mrtdName, driverInfo.a());
            String niceDocType = (String) docInfo.typeName;
            String code = (String) docInfo.typeCode;

            // INTNL_VALUE holds the type name that the document options' recognisers match, while
            // UI_VALUE holds the text shown, so the two views of this field differ.
            b = new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.KEY_REFERENCE, ExtractedField.DOCUMENT_TYPE)
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocumentType))
                    .setValue(DisplayField.INTNL_VALUE, niceDocType)
                    .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPMRTDDocumentType))
                    .setValue(DisplayField.UI_VALUE, code)
                    .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                    .setValue(DisplayField.SHOW_IN_PROFILE, true);

            scanValues.put(ExtractedField.DOCUMENT_TYPE, b.build());

            // Inside this branch r.Y().r() is true, so the flag stored as BOOLEAN_A_FLAG is true
            // here. The else branch stores it the same way with false.
            b = new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPMRZParsed))
                    .setValue(DisplayField.BOOLEAN_A_FLAG, r.Y().r())
                    .setValue(DisplayField.SHOW_IN_PROFILE, false);

            scanValues.put(ExtractedField.MRZ_PARSED, b.build());

            // r.Y().s() picks both strings together: "true" and "Valid", or "false" and "Invalid".
            // The internal value is a text string, not a boolean.
            String mrzChecksOk, mrzValOk;
            if (r.Y().s()) {
                mrzChecksOk = "true";
                mrzValOk = "Valid";
            } else {
                mrzChecksOk = "false";
                mrzValOk = "Invalid";
            }

            scanValues.put(ExtractedField.MRZ_VERIFIED, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPMRZVerified))
                    .setValue(DisplayField.INTNL_VALUE, mrzChecksOk)
                    .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPMRZVerified))
                    .setValue(DisplayField.UI_VALUE, mrzValOk)
                    .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                    .setValue(DisplayField.SHOW_IN_PROFILE, true).build());

            // Replaces the OCR or cached LAST_NAME entry set near the top, with the same key
            // reference, labels and profile flag.
            if (!r.Y().o().isEmpty()) {
                b = new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.KEY_REFERENCE, ExtractedField.LAST_NAME)
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsLastName))
                        .setValue(DisplayField.INTNL_VALUE, r.Y().o())
                        .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.CSLastName))
                        .setValue(DisplayField.UI_VALUE, r.Y().o())
                        .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                        .setValue(DisplayField.SHOW_IN_PROFILE, true);
                scanValues.put(ExtractedField.LAST_NAME, b.build());
            }

            // Replaces the FIRST_NAME entry set near the top, keeping the same labels and profile
            // flag.
            if (!r.Y().q().isEmpty()) {
                b = new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.KEY_REFERENCE, ExtractedField.FIRST_NAME)
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsFirstName))
                        .setValue(DisplayField.INTNL_VALUE, r.Y().q())
                        .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.CSFirstName))
                        .setValue(DisplayField.UI_VALUE, r.Y().q())
                        .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                        .setValue(DisplayField.SHOW_IN_PROFILE, true);
                scanValues.put(ExtractedField.FIRST_NAME, b.build());
            }

            // A non-null date here also overwrites the FormState date of birth set by the earlier
            // call, so FormState ends with this value.
            field = createDateField(ExtractedField.DATE_OF_BIRTH, r.Y().c().a, R.string.FieldsBirthDate, R.string.PPDateOfBirth, ctx);
            if (field != null) {
                scanValues.put(ExtractedField.DATE_OF_BIRTH, field);
            }

            // Only an exact "M" or "F" makes a GENDER entry; any other value, lower case included,
            // leaves GENDER absent. GENDER is a separate key from the SEX entry set above.
            if (r.Y().h().equals("M")) {
                b = new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocSex))
                        .setValue(DisplayField.INTNL_VALUE, "Male")
                        .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPGender))
                        .setValue(DisplayField.UI_VALUE, "Male")
                        .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                        .setValue(DisplayField.SHOW_IN_PROFILE, true);
                scanValues.put(ExtractedField.GENDER, b.build());
            } else if (r.Y().h().equals("F")) {
                b = new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocSex))
                        .setValue(DisplayField.INTNL_VALUE, "Female")
                        .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPGender))
                        .setValue(DisplayField.UI_VALUE, "Female")
                        .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                        .setValue(DisplayField.SHOW_IN_PROFILE, true);
                scanValues.put(ExtractedField.GENDER, b.build());
            }

            // Replaces the OCR nationality entry only when this value is non-empty.
            if (!r.Y().k().isEmpty()) {
                scanValues.put(ExtractedField.NATIONALITY_NAME, new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsNationalityName))
                        .setValue(DisplayField.INTNL_VALUE, r.Y().k())
                        .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPNationality))
                        .setValue(DisplayField.UI_VALUE, r.Y().k())
                        .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                        .setValue(DisplayField.SHOW_IN_PROFILE, true).build());
            }

            // DOCUMENT_CODE and ISSUER are set only in this branch, so they are absent whenever
            // r.Y().r() is false.
            if (!r.Y().e().isEmpty()) {
                scanValues.put(ExtractedField.DOCUMENT_CODE, new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocumentCode))
                        .setValue(DisplayField.INTNL_VALUE, r.Y().e())
                        .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPDocumentCode))
                        .setValue(DisplayField.UI_VALUE, r.Y().e())
                        .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                        .setValue(DisplayField.SHOW_IN_PROFILE, true).build());
            }

            if (!r.Y().p().isEmpty()) {
                scanValues.put(ExtractedField.ISSUER, new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPIssuer))
                        .setValue(DisplayField.INTNL_VALUE, r.Y().p())
                        .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPIssuer))
                        .setValue(DisplayField.UI_VALUE, r.Y().p())
                        .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                        .setValue(DisplayField.SHOW_IN_PROFILE, true).build());
            }

            // Replaces the OCR expiry entry only when this date is non-null.
            field = createDateField(ExtractedField.EXPIRY_DATA, r.Y().d().a, R.string.FieldsExpiryDate, R.string.PPDateOfExpiry, ctx);
            if (field != null) {
                scanValues.put(ExtractedField.EXPIRY_DATA, field);
            }


            // Carries a UI label and value but no view type, and stays out of the profile.
            if (!r.Y().n().isEmpty()) {
                scanValues.put(ExtractedField.OPTIONAL_FIELDS_2, new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsOpt2))
                        .setValue(DisplayField.INTNL_VALUE, r.Y().n())
                        .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPOpt2))
                        .setValue(DisplayField.UI_VALUE, r.Y().n())
                        .setValue(DisplayField.SHOW_IN_PROFILE, false).build());
            }

            // Instead of building and putting the entry here, the builder, its values, the map and
            // the key go to Converters.putResult together with false and SHOW_IN_PROFILE.
            if (!r.Y().j().isEmpty()) {
                b = new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsMRZText))
                        .setValue(DisplayField.INTNL_VALUE, r.Y().j())
                        .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPMRZText))
                        .setValue(DisplayField.UI_VALUE, r.Y().j());

                Converters.putResult(false, b.values, DisplayField.SHOW_IN_PROFILE, b, scanValues, ExtractedField.MRZ_TEXT);
            }

            // With type code 5, three numbers from r.Y() are stored through Converters.putResult.
            // In that case DOCUMENT_NUMBER keeps its OCR value, if any, and OPTIONAL_FIELDS_1 is
            // not set.
            if (mrtdType == 5) {

                b = new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsAlienNumber))
                        .setValue(DisplayField.INTNL_VALUE, r.Y().a())
                        .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPAlienNumber))
                        .setValue(DisplayField.UI_VALUE, r.Y().a());

                Converters.putResult(false, b.values, DisplayField.SHOW_IN_PROFILE, b, scanValues, ExtractedField.ALIEN_NUMBER);

                b = new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsApplicationReceiptNumber))
                        .setValue(DisplayField.INTNL_VALUE, r.Y().b())
                        .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPApplicationReceiptNumber))
                        .setValue(DisplayField.UI_VALUE, r.Y().b());

                Converters.putResult(false, b.values, DisplayField.SHOW_IN_PROFILE, b, scanValues, ExtractedField.APPLICATION_RECEIPT_NUMBER);

                b = new FieldValue.FieldValueBuilder()
                        .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsImmigrantCaseNumber))
                        .setValue(DisplayField.INTNL_VALUE, r.Y().i())
                        .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPImmigrantCaseNumber))
                        .setValue(DisplayField.UI_VALUE, r.Y().i());

                Converters.putResult(false, b.values, DisplayField.SHOW_IN_PROFILE, b, scanValues, ExtractedField.IMMIGRANT_CASE_NUMBER);
            } else {
                // For every other type code, a non-empty r.Y().f() replaces the OCR document
                // number.
                if (!r.Y().f().isEmpty()) {
                    scanValues.put(ExtractedField.DOCUMENT_NUMBER, new FieldValue.FieldValueBuilder()
                            .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocumentNumber))
                            .setValue(DisplayField.INTNL_VALUE, r.Y().f())
                            .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPDocumentNumber))
                            .setValue(DisplayField.UI_VALUE, r.Y().f())
                            .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                            .setValue(DisplayField.SHOW_IN_PROFILE, true).build());
                }

                // OPTIONAL_FIELDS_1 goes through Converters.putResult like MRZ_TEXT, and only when
                // the value is non-empty.
                if (!r.Y().m().isEmpty()) {
                    b = new FieldValue.FieldValueBuilder()
                            .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsOpt1))
                            .setValue(DisplayField.INTNL_VALUE, r.Y().m())
                            .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPOpt1))
                            .setValue(DisplayField.UI_VALUE, r.Y().m());

                    Converters.putResult(false, b.values, DisplayField.SHOW_IN_PROFILE, b, scanValues, ExtractedField.OPTIONAL_FIELDS_1);
                }
            }
        } else { //handles the case where MRZ data is not parsed (false)
            // When r.Y().r() is false, only MRZ_PARSED (stored as false) and DOCUMENT_TYPE are
            // written. Names, dates and numbers keep the values read from the result and the cache
            // above.
            scanValues.put(ExtractedField.MRZ_PARSED, new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.PPMRZParsed))
                    .setValue(DisplayField.BOOLEAN_A_FLAG, r.Y().r())
                    .setValue(DisplayField.SHOW_IN_PROFILE, false).build());

            // The type is still resolved from r.Y().g() and looked up the same way as in the other
            // branch, so DOCUMENT_TYPE is set on both paths.
            String mrtdName = Converters.mrtdTypeName(r.Y().g());

            DocumentTypeInfo docInfo = ServiceInstance.getInstance().toDocumentType(mrtdName, driverInfo.a());
            String niceDocType = (String) docInfo.typeName;
            String code = (String) docInfo.typeCode;

            b = new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.KEY_REFERENCE, ExtractedField.DOCUMENT_TYPE)
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocumentType))
                    .setValue(DisplayField.INTNL_VALUE, niceDocType)
                    .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPMRTDDocumentType))
                    .setValue(DisplayField.UI_VALUE, code)
                    .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                    .setValue(DisplayField.SHOW_IN_PROFILE, true);

            scanValues.put(ExtractedField.DOCUMENT_TYPE, b.build());
        }

        //check if NFC was active and save this information in the map
        if (ServiceInstance.getInstance().nfcEnabled) {
            // Only when nfcEnabled is set: both NFC entries start with a negative value. When it
            // is not set, neither NFC_CHECKED nor NFC_PHOTO_VERIFIED is in the map.
            b = new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsNFCCheck))
                    .setValue(DisplayField.INTNL_VALUE, "NO")
                    .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.PPNFCPerformed))
                    .setValue(DisplayField.UI_VALUE, "NO")
                    .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                    .setValue(DisplayField.SHOW_IN_PROFILE, true);

            scanValues.put(ExtractedField.NFC_CHECKED, b.build());

            // The photo-match entry uses "No" as both its internal and displayed value.
            b = new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsNFCPhotoVerified))
                    .setValue(DisplayField.INTNL_VALUE, "No")
                    .setValue(DisplayField.UI_LABEL, ctx.getString(R.string.CSNFCPhotoMatch))
                    .setValue(DisplayField.UI_VALUE, "No")
                    .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                    .setValue(DisplayField.SHOW_IN_PROFILE, true);

            scanValues.put(ExtractedField.NFC_PHOTO_VERIFIED, b.build());

        }

        // Every scan starts all four checks as PENDING, so results of checks on an earlier scan do
        // not carry over to this one.
        Map<ExtractedField, VerificationStatus> validationValues = new HashMap<>();

        //first time, set as pending
        validationValues.put(ExtractedField.EXPIRY_CHECK, VerificationStatus.PENDING);
        validationValues.put(ExtractedField.VALIDATION_CHECK, VerificationStatus.PENDING);
        validationValues.put(ExtractedField.FACE_MATCH_CHECK, VerificationStatus.PENDING);
        validationValues.put(ExtractedField.STATUS, VerificationStatus.PENDING);

        // The status map is stored inside a FieldValue under VALIDATIONS_MAP and kept out of the
        // profile.
        b = new FieldValue.FieldValueBuilder()
                .setValue(DisplayField.VALIDATIONS_MAP, validationValues)
                .setValue(DisplayField.SHOW_IN_PROFILE, false);
        scanValues.put(ExtractedField.VALIDATIONS, b.build());
        // The handler takes its images from the same result. Its target is then wrapped by
        // imageField into the IMAGE_MAP entry.
        RecognizerResultHandler images = new RecognizerResultHandler();
        images.extractImages(r);
        scanValues.put(ExtractedField.IMAGE_MAP, imageField(images.target));

        //replace the previously stored values
        this.fields.clear();
        // Assigning scanValues drops every entry from the previous scan. The clear just above also
        // empties the old map object, which matters to any code still holding a reference to it.
        this.fields = scanValues;
    }

    /**
     * Returns null when date is null. Otherwise it returns a FieldValue with an ISO value and a
     * display value, built from the year plus any month or day that is non-zero. For 1990, 7, 4 it
     * gives "1990-07-04" internally and "04/07/1990" on screen. A zero month or day is left out of
     * both patterns.
     */
    public final FieldValue createDateField(ExtractedField key, Date date, int textId, int labelId, Context context) {
        FieldValue field = null;
        if (date != null) {
            int day = date.day;
            int month = date.month;
            // for iso8601 format (value)
            Calendar ca = GregorianCalendar.getInstance();
            // clear resets every field, so a part that is never set keeps its Calendar default
            // instead of the current date or time taken by getInstance; the pattern omits that
            // part anyway.
            ca.clear();
            ca.set(Calendar.YEAR, date.year);
            StringBuilder isoPattern = new StringBuilder();
            isoPattern.append("yyyy-");
            if (month != 0) {
                // Calendar.MONTH counts from zero, so July (7) is set as 6; the "MM" pattern
                // prints it back as "07".
                ca.set(Calendar.MONTH, month - 1);
                isoPattern.append("MM-");
            }
            if (day != 0) {
                ca.set(Calendar.DATE, day);
                isoPattern.append("dd");
            }
            // ISO 8601 takes ASCII digits, whatever digits the device's locale writes.
            SimpleDateFormat sdf = new SimpleDateFormat(isoPattern.toString(), Locale.US);
            // For 1990-07-04 this yields "1990-07-04".
            String iso = sdf.format(ca.getTime());
            // for human-readable format (UI value)
            ca.clear();
            // The calendar is rebuilt from the same values because the display pattern lists the
            // parts in the opposite order: day, month, year.
            ca.set(Calendar.YEAR, date.year);
            StringBuilder uiPattern = new StringBuilder();
            if (day != 0) {
                ca.set(Calendar.DATE, day);
                uiPattern.append("dd/");
            }
            if (month != 0) {
                ca.set(Calendar.MONTH, month - 1);
                uiPattern.append("MM/");
            }
            uiPattern.append("yyyy");
            // Uses the device locale, so digits follow that locale, unlike the ISO value. For
            // 1990-07-04 the pattern is "dd/MM/yyyy", giving "04/07/1990".
            SimpleDateFormat sdf2 = new SimpleDateFormat(uiPattern.toString(), Locale.getDefault());
            String ui = sdf2.format(ca.getTime());

            // Only DATE_OF_BIRTH writes to FormState. Because fillFromResult can call this twice
            // for the date of birth, FormState keeps whichever non-null date was formatted last.
            if (key == ExtractedField.DATE_OF_BIRTH) { //keep the UI and ISO format of the date of birth
                FormState.getInstance().dateOfBirthDisplay = ui;
                FormState.getInstance().dateOfBirthIso = iso;
            }

            // KEY_REFERENCE takes the given key. The internal value is the ISO string and the
            // displayed value the locale string, both shown in the profile.
            field = new FieldValue.FieldValueBuilder()
                    .setValue(DisplayField.KEY_REFERENCE, key)
                    .setValue(DisplayField.INTNL_KEY, context.getString(textId))
                    .setValue(DisplayField.INTNL_VALUE, iso)
                    .setValue(DisplayField.UI_LABEL, context.getString(labelId))
                    .setValue(DisplayField.UI_VALUE, ui)
                    .setValue(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW)
                    .setValue(DisplayField.SHOW_IN_PROFILE, true).build();
        }
        // Still null when date was null; callers check for null before putting the result into
        // their map.
        return field;
    }
}
