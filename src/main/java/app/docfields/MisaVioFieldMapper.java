/*
 * Turns one combined-recognizer result into the map of ExtractedField entries held in the
 * inherited fields, each entry a FieldValue built from DisplayField keys. fillFromResult writes in
 * a fixed order: visual-zone values first, then a driving-licence block, then either the full MRZ
 * block or only the parse flag and document type, then NFC flags, pending validations and images.
 * Because a later put to the same key replaces an earlier one, this order decides which source
 * survives for each key. createDateField turns recognizer date parts into an ISO string and a
 * locale-formatted string. Along the way the code reads the ScanCache and ServiceInstance
 * singletons and writes SessionState and FormState, so one call changes shared state beyond the
 * field map.
 */
package app.docfields;

import android.content.Context;

import app.form.DocumentTypeInfo;
import app.form.FieldValue;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.VerificationStatus;
import app.scan.keys.ViewId;
import app.scan.fields.RecognizerResultMapper;
import cache.ScanCache;
import misavio.CombinedRecognizerResultHandler;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.singletons.FormState;
import com.cyneno.spotlite.singletons.SessionState;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer;
import com.microblink.entities.recognizers.blinkid.generic.DriverLicenseDetailedInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import util.Converters;
import com.microblink.results.date.Date;

/**
 * Maps a MisaVio combined result onto the shared field map. Later writes to the same
 * ExtractedField replace earlier ones, so MRZ values, written after the visual-zone values, take
 * precedence for names, birth and expiry dates, nationality, document number and document type.
 */
public class MisaVioFieldMapper extends RecognizerResultMapper<BlinkIdCombinedRecognizer.Result, BlinkIdCombinedRecognizer> {
    /**
     * Builds the whole field map for one scan from scratch. Nothing from the previous contents of
     * fields is read or merged; that map is cleared and replaced on the last lines.
     */
    @Override
    public void fillFromResult(BlinkIdCombinedRecognizer.Result captureResult, Context ctx) {
        // add field values
        BlinkIdCombinedRecognizer.Result result = (BlinkIdCombinedRecognizer.Result) captureResult;

        // Entries collect in this local map and reach the inherited fields only at the end, so the
        // old map stays in place while building. Within this map a later put to the same key
        // overwrites an earlier one, which is how MRZ and fallback values replace visual-zone
        // values.
        HashMap<ExtractedField, FieldValue> fieldData = new HashMap();

        // This call runs before any of the cache reads below, so the firstName, lastName and
        // fullName values taken from ScanCache are whatever it has stored after handling this
        // result's value.
        ScanCache.getInstance().parseName(result.V());

        // fall back to the cached names when the recognizer gave none
        ScanCache firstNameCache = ScanCache.getInstance();
        String firstName = result.T();
        // Only an empty string triggers the fallback. When the result gives a non-empty value, the
        // cache is not consulted for the first name at all.
        if (firstName.isEmpty()) {
            firstName = (String) firstNameCache.firstName;
        }

        ScanCache lastNameCache = ScanCache.getInstance();
        String lastName = result.Y();
        // Same empty-string fallback as for the first name, written as a conditional expression,
        // here falling back to the cached last name.
        lastName = lastName.isEmpty() ? (String) lastNameCache.lastName : lastName;

        // Names reach the map only when they are non-empty after the fallback. If both the scan
        // and the cache are empty, no FIRST_NAME or LAST_NAME entry exists unless the MRZ block
        // later adds one.
        if (!firstName.isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            // KEY_REFERENCE stores the map key inside the value itself. Displayed entries carry
            // two label/value pairs: INTNL_KEY with INTNL_VALUE using a Fields or PP string, and
            // UI_LABEL with UI_VALUE using a CS or PP string, plus a VIEW_TYPE.
            ddfvb.values.put(DisplayField.KEY_REFERENCE, ExtractedField.FIRST_NAME);
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsFirstName));
            ddfvb.values.put(DisplayField.INTNL_VALUE, firstName);
            ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.CSFirstName));
            ddfvb.values.put(DisplayField.UI_VALUE, firstName);
            ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
            fieldData.put(ExtractedField.FIRST_NAME, ddfvb.build());
        }
        if (!lastName.isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.KEY_REFERENCE, ExtractedField.LAST_NAME);
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsLastName));
            ddfvb.values.put(DisplayField.INTNL_VALUE, lastName);
            ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.CSLastName));
            ddfvb.values.put(DisplayField.UI_VALUE, lastName);
            ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
            fieldData.put(ExtractedField.LAST_NAME, ddfvb.build());
        }
        // The full name comes only from ScanCache, never from the result directly. The entry uses
        // the same PPFullName string as both internal and UI label and is stored with
        // SHOW_IN_PROFILE false, unlike the first and last names.
        if (!((String) ScanCache.getInstance().fullName).isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.KEY_REFERENCE, ExtractedField.FULL_NAME);
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPFullName));
            ddfvb.values.put(DisplayField.INTNL_VALUE, (String) ScanCache.getInstance().fullName);
            ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPFullName));
            ddfvb.values.put(DisplayField.UI_VALUE, (String) ScanCache.getInstance().fullName);
            ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, false);
            fieldData.put(ExtractedField.FULL_NAME, ddfvb.build());
        }
        // Entries built with only INTNL_KEY, INTNL_VALUE and SHOW_IN_PROFILE false, like this one,
        // carry no UI label, UI value or view type. Each is written whenever its result string is
        // non-empty and left out otherwise.
        if (!result.x().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPAdditionalNameInformation));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.x());
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, false);
            fieldData.put(ExtractedField.ADDITIONAL_NAME_INFORMATION, ddfvb.build());
        }
        // SEX holds the raw string from this part of the result. The MRZ block writes a separate
        // GENDER key rather than replacing SEX, so both entries can exist together for the same
        // scan.
        if (!result.m0().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPSex));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.m0());
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, false);
            fieldData.put(ExtractedField.SEX, ddfvb.build());
        }
        // Address text goes under OCR_ADDRESS_LINE and any additional address text under
        // OCR_ADDRESS_ADDITIONAL_INFO, each only when non-empty.
        if (!result.y().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPAddress));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.y());
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, false);
            fieldData.put(ExtractedField.OCR_ADDRESS_LINE, ddfvb.build());
        }
        if (!result.w().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPAdditionalAddressInformation));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.w());
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, false);
            fieldData.put(ExtractedField.OCR_ADDRESS_ADDITIONAL_INFO, ddfvb.build());
        }
        // createDateField returns null when its dateParts argument is null, so each date key is
        // written only when the result supplied a date object; the null check here keeps the map
        // free of null values.
        FieldValue ddfv = createDateField(ExtractedField.ISSUE_DATE, result.J().a, R.string.FieldsIssueDate, R.string.PPIssueDate, ctx);
        if (ddfv != null) {
            fieldData.put(ExtractedField.ISSUE_DATE, ddfv);
        }

        // An MRZ date replaces this expiry entry only when the MRZ date parts are non-null. When
        // they are null, this visual-zone date stays in the map.
        ddfv = createDateField(ExtractedField.EXPIRY_DATA, result.I().a, R.string.FieldsExpiryDate, R.string.PPDateOfExpiry, ctx);
        if (ddfv != null) {
            fieldData.put(ExtractedField.EXPIRY_DATA,ddfv);
        }

        // Besides building the entry, this call copies the formatted birth date into FormState. If
        // the MRZ block later supplies a birth date, the second call overwrites FormState as well,
        // so FormState and the DATE_OF_BIRTH entry stay in step.
        ddfv = createDateField(ExtractedField.DATE_OF_BIRTH, result.H().a, R.string.FieldsBirthDate, R.string.PPDateOfBirth, ctx);
        if (ddfv != null) {
            fieldData.put(ExtractedField.DATE_OF_BIRTH, ddfv);
        }

        // Birth place, nationality, document number and issuing authority are the visual-zone
        // entries that get full UI pairs, a TEXT_VIEW type and SHOW_IN_PROFILE true.
        if (!result.f0().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsBirthPlace));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.f0());
            ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPPlaceOfBirth));
            ddfvb.values.put(DisplayField.UI_VALUE, result.f0());
            ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
            fieldData.put(ExtractedField.BIRTH_PLACE, ddfvb.build());
        }
        if (!result.c0().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsNationalityName));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.c0());
            ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPNationality));
            ddfvb.values.put(DisplayField.UI_VALUE, result.c0());
            ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
            fieldData.put(ExtractedField.NATIONALITY_NAME, ddfvb.build());
        }
        if (!result.i0().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPRace));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.i0());
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, false);
            fieldData.put(ExtractedField.RACE, ddfvb.build());
        }
        if (!result.k0().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPReligion));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.k0());
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, false);
            fieldData.put(ExtractedField.RELIGION, ddfvb.build());
        }
        if (!result.g0().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPProfession));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.g0());
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, false);
            fieldData.put(ExtractedField.PROFESSION, ddfvb.build());
        }
        if (!result.Z().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPMaritalStatus));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.Z());
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, false);
            // The key is spelled MARTIAL_STATUS in ExtractedField, so any code that reads this
            // entry must use that exact name.
            fieldData.put(ExtractedField.MARTIAL_STATUS, ddfvb.build());
        }
        if (!result.l0().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPResidentialStatus));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.l0());
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, false);
            fieldData.put(ExtractedField.RESIDENTIAL_STATUS, ddfvb.build());
        }
        if (!result.R().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPEmployer));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.R());
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, false);
            fieldData.put(ExtractedField.EMPLOYER, ddfvb.build());
        }
        // The document number string is also read in the licence block below, where its length
        // decides whether a licence reference is stored in SessionState.
        if (!result.M().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocumentNumber));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.M());
            ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPDocumentNumber));
            ddfvb.values.put(DisplayField.UI_VALUE, result.M());
            ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
            fieldData.put(ExtractedField.DOCUMENT_NUMBER, ddfvb.build());
        }
        // The personal number carries a UI label and value and SHOW_IN_PROFILE true but sets no
        // VIEW_TYPE key.
        if (!result.d0().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsPersonalNumber));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.d0());
            ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPPersonalNumber));
            ddfvb.values.put(DisplayField.UI_VALUE, result.d0());
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
            fieldData.put(ExtractedField.PERSONAL_NUMBER, ddfvb.build());
        }
        if (!result.L().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPDocumentAdditionalNumber));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.L());
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, false);
            fieldData.put(ExtractedField.DOCUMENT_ADDITIONAL_NUMBER, ddfvb.build());
        }
        if (!result.X().isEmpty()) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsIssuingAuthority));
            ddfvb.values.put(DisplayField.INTNL_VALUE, result.X());
            ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPIssuingAuthority));
            ddfvb.values.put(DisplayField.UI_VALUE, result.X());
            ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
            fieldData.put(ExtractedField.ISSUING_AUTHORITY, ddfvb.build());
        }

        // add driving license data for the back of UK drive licence
        DriverLicenseDetailedInfo dldi = result.Q();

        if (!dldi.a()) {
            // The licence reference is derived only when the document number is longer than nine
            // characters; otherwise the stored value is left untouched.
            if (result.M().length() > 9) {
                // drop the last two characters, then keep the last eight
                String trimmed = result.M().substring(0, result.M().length() - 2);
                // Example: a document number of "ABCDEFGHIJ12" (12 characters) is cut to
                // "ABCDEFGHIJ", and its last eight characters, "CDEFGHIJ", become the licence
                // reference. The outer length check (> 9) ensures at least eight characters remain
                // after the cut.
                SessionState.getInstance().licenceDocRef = trimmed.substring(trimmed.length()-8);
            }

            // The fixed code UKDL is written as both the internal and the shown document type,
            // with a KEY_REFERENCE like the other document type entries.
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.KEY_REFERENCE, ExtractedField.DOCUMENT_TYPE);
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocumentType));
            ddfvb.values.put(DisplayField.INTNL_VALUE, "UKDL");
            ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPMRTDDocumentType));
            ddfvb.values.put(DisplayField.UI_VALUE, "UKDL");
            ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
            fieldData.put(ExtractedField.DOCUMENT_TYPE, ddfvb.build());

            // Each licence detail is added only when its string is non-empty. Restrictions and
            // endorsements are internal-only; vehicle classes alone get a UI pair and
            // SHOW_IN_PROFILE true.
            if (!dldi.a.isEmpty()) {
                FieldValue.FieldValueBuilder ddfvb1 = new FieldValue.FieldValueBuilder();
                ddfvb1.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPRestrictions));
                ddfvb1.values.put(DisplayField.INTNL_VALUE, dldi.a);
                ddfvb1.values.put(DisplayField.SHOW_IN_PROFILE, false);
                fieldData.put(ExtractedField.RESTRICTIONS, ddfvb1.build());
            }
            if (!dldi.c.isEmpty()) {
                FieldValue.FieldValueBuilder ddfvb2 = new FieldValue.FieldValueBuilder();
                ddfvb2.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPEndorsements));
                ddfvb2.values.put(DisplayField.INTNL_VALUE, dldi.c);
                ddfvb2.values.put(DisplayField.SHOW_IN_PROFILE, false);
                fieldData.put(ExtractedField.ENDORSEMENTS, ddfvb2.build());
            }
            if (!dldi.d.isEmpty()) {
                FieldValue.FieldValueBuilder ddfvb3 = new FieldValue.FieldValueBuilder();
                ddfvb3.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsVehicleClasses));
                ddfvb3.values.put(DisplayField.INTNL_VALUE, dldi.d);
                ddfvb3.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPVehicleClass));
                ddfvb3.values.put(DisplayField.UI_VALUE, dldi.d);
                ddfvb3.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                ddfvb3.values.put(DisplayField.SHOW_IN_PROFILE, true);
                fieldData.put(ExtractedField.VEHICLE_CLASS, ddfvb3.build());
            }

        }
            // add MRTD data for the back of any identity document that has machine-readable zone
        if (result.b0().r()) {
            int docTypeCode = result.b0().g();
            DocumentTypeInfo documentTypeInfo = ServiceInstance.getInstance().toDocumentType(Converters.mrtdTypeName(docTypeCode), dldi.a());

            // The internal value is set to the type name and the shown value to the type code,
            // both cast to String from DocumentTypeInfo fields.
            String uiLabel = (String) documentTypeInfo.typeName;
            String uiValue = (String) documentTypeInfo.typeCode;

            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.KEY_REFERENCE, ExtractedField.DOCUMENT_TYPE);
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocumentType));
            ddfvb.values.put(DisplayField.INTNL_VALUE, uiLabel);
            ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPMRTDDocumentType));
            ddfvb.values.put(DisplayField.UI_VALUE, uiValue);
            ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
            fieldData.put(ExtractedField.DOCUMENT_TYPE, ddfvb.build());

            // MRZ_PARSED gets the value of the same b0().r() call that chose this branch; the else
            // branch writes the same key from the same call. It is stored under BOOLEAN_A_FLAG
            // rather than as text and kept out of the profile.
            FieldValue.FieldValueBuilder ddfvb4 = new FieldValue.FieldValueBuilder();
            ddfvb4.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPMRZParsed));
            ddfvb4.values.put(DisplayField.BOOLEAN_A_FLAG, result.b0().r());
            ddfvb4.values.put(DisplayField.SHOW_IN_PROFILE, false);
            fieldData.put(ExtractedField.MRZ_PARSED, ddfvb4.build());

            String mrzVerifiedUiValue;
            String mrzVerifiedValue;

            // Verification is stored as the strings true or false in INTNL_VALUE, not as a
            // Boolean, and shown as Valid or Invalid. Unlike MRZ_PARSED, this entry appears in the
            // profile.
            if (result.b0().s()) {
                mrzVerifiedValue = "true";
                mrzVerifiedUiValue = "Valid";
            } else {
                mrzVerifiedValue = "false";
                mrzVerifiedUiValue = "Invalid";
            }

            ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPMRZVerified));
            ddfvb.values.put(DisplayField.INTNL_VALUE, mrzVerifiedValue);
            ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPMRZVerified));
            ddfvb.values.put(DisplayField.UI_VALUE, mrzVerifiedUiValue);
            ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
            fieldData.put(ExtractedField.MRZ_VERIFIED, ddfvb.build());

            // MRZ names replace the FIRST_NAME and LAST_NAME entries built earlier only when
            // non-empty, so an empty MRZ name keeps the visual-zone or cached name already in the
            // map.
            if (!result.b0().o().isEmpty()) {
                ddfvb = new FieldValue.FieldValueBuilder();
                ddfvb.values.put(DisplayField.KEY_REFERENCE, ExtractedField.LAST_NAME);
                ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsLastName));
                ddfvb.values.put(DisplayField.INTNL_VALUE, result.b0().o());
                ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.CSLastName));
                ddfvb.values.put(DisplayField.UI_VALUE, result.b0().o());
                ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
                fieldData.put(ExtractedField.LAST_NAME, ddfvb.build());
            }
            if (!result.b0().q().isEmpty()) {
                ddfvb = new FieldValue.FieldValueBuilder();
                ddfvb.values.put(DisplayField.KEY_REFERENCE, ExtractedField.FIRST_NAME);
                ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsFirstName));
                ddfvb.values.put(DisplayField.INTNL_VALUE, result.b0().q());
                ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.CSFirstName));
                ddfvb.values.put(DisplayField.UI_VALUE, result.b0().q());
                ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
                fieldData.put(ExtractedField.FIRST_NAME, ddfvb.build());
            }

            ddfv = createDateField(ExtractedField.DATE_OF_BIRTH, result.b0().c().a, R.string.FieldsBirthDate, R.string.PPDateOfBirth, ctx);

            if (ddfv != null) {
                fieldData.put(ExtractedField.DATE_OF_BIRTH, ddfv);
            }
            // Only the exact strings M and F produce a GENDER entry, mapped to Male and Female.
            // Any other value, including an empty string or a lowercase letter, adds no GENDER
            // key.
            if (result.b0().h().equals("M")) {
                FieldValue.FieldValueBuilder ddfvb1 = new FieldValue.FieldValueBuilder();
                ddfvb1.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocSex));
                ddfvb1.values.put(DisplayField.INTNL_VALUE, "Male");
                ddfvb1.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPGender));
                ddfvb1.values.put(DisplayField.UI_VALUE, "Male");
                ddfvb1.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                ddfvb1.values.put(DisplayField.SHOW_IN_PROFILE, true);
                fieldData.put(ExtractedField.GENDER, ddfvb1.build());
            } else if (result.b0().h().equals("F")) {
                FieldValue.FieldValueBuilder ddfvb1 = new FieldValue.FieldValueBuilder();
                ddfvb1.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocSex));
                ddfvb1.values.put(DisplayField.INTNL_VALUE, "Female");
                ddfvb1.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPGender));
                ddfvb1.values.put(DisplayField.UI_VALUE, "Female");
                ddfvb1.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                ddfvb1.values.put(DisplayField.SHOW_IN_PROFILE, true);
                fieldData.put(ExtractedField.GENDER, ddfvb1.build());
            }
            if (!result.b0().k().isEmpty()) {
                ddfvb = new FieldValue.FieldValueBuilder();
                ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsNationalityName));
                ddfvb.values.put(DisplayField.INTNL_VALUE, result.b0().k());
                ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPNationality));
                ddfvb.values.put(DisplayField.UI_VALUE, result.b0().k());
                ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
                fieldData.put(ExtractedField.NATIONALITY_NAME, ddfvb.build());
            }
            // The document code and the issuer come only from this block, so scans that take the
            // else branch carry neither DOCUMENT_CODE nor ISSUER.
            if (!result.b0().e().isEmpty()) {
                ddfvb = new FieldValue.FieldValueBuilder();
                ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocumentCode));
                ddfvb.values.put(DisplayField.INTNL_VALUE, result.b0().e());
                ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPDocumentCode));
                ddfvb.values.put(DisplayField.UI_VALUE, result.b0().e());
                ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
                fieldData.put(ExtractedField.DOCUMENT_CODE, ddfvb.build());
            }

            if (!result.b0().p().isEmpty()) {
                ddfvb = new FieldValue.FieldValueBuilder();
                ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPIssuer));
                ddfvb.values.put(DisplayField.INTNL_VALUE, result.b0().p());
                ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPIssuer));
                ddfvb.values.put(DisplayField.UI_VALUE, result.b0().p());
                ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
                fieldData.put(ExtractedField.ISSUER, ddfvb.build());
            }


            ddfv = createDateField(ExtractedField.EXPIRY_DATA, result.b0().d().a, R.string.FieldsExpiryDate, R.string.PPDateOfExpiry, ctx);
            if (ddfv != null) {
                fieldData.put(ExtractedField.EXPIRY_DATA, ddfv);
            }
            // Optional field 2 has a UI label and value but no VIEW_TYPE and is kept out of the
            // profile with SHOW_IN_PROFILE false.
            if (!result.b0().n().isEmpty()) {
                ddfvb = new FieldValue.FieldValueBuilder();
                ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsOpt2));
                ddfvb.values.put(DisplayField.INTNL_VALUE, result.b0().n());
                ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPOpt2));
                ddfvb.values.put(DisplayField.UI_VALUE, result.b0().n());
                ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, false);
                fieldData.put(ExtractedField.OPTIONAL_FIELDS_2, ddfvb.build());
            }
            // The MRZ text, and the number fields in the type-5 branch, are handed to
            // Converters.putResult with false, SHOW_IN_PROFILE, the builder, the map and the
            // target key instead of being built and put here; none of these set a VIEW_TYPE.
            if (!result.b0().j().isEmpty()) {


                ddfvb = new FieldValue.FieldValueBuilder();
                ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsMRZText));
                ddfvb.values.put(DisplayField.INTNL_VALUE,result.b0().j());
                ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPMRZText));
                ddfvb.values.put(DisplayField.UI_VALUE, result.b0().j());
                Converters.putResult(false,ddfvb.values,DisplayField.SHOW_IN_PROFILE,ddfvb, fieldData, ExtractedField.MRZ_TEXT);
            }
            // When the type code equals 5, the alien number, receipt number and case number are
            // stored without empty checks, and the MRZ document number and optional field 1 are
            // skipped, so DOCUMENT_NUMBER keeps the visual-zone value if one was written.
            if (docTypeCode == 5) {
                ddfvb = new FieldValue.FieldValueBuilder();
                ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsAlienNumber));
                ddfvb.values.put(DisplayField.INTNL_VALUE,result.b0().a());
                ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPAlienNumber));
                ddfvb.values.put(DisplayField.UI_VALUE, result.b0().a());
                Converters.putResult(false,ddfvb.values,DisplayField.SHOW_IN_PROFILE,ddfvb, fieldData, ExtractedField.ALIEN_NUMBER);

                // This reuses the inherited builder rather than a fresh builder, so any keys
                // already on it travel into this entry.
                FieldValue.FieldValueBuilder receiptBuilder = builder;
                receiptBuilder.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsApplicationReceiptNumber));
                receiptBuilder.values.put(DisplayField.INTNL_VALUE, result.b0().b());
                receiptBuilder.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPApplicationReceiptNumber));
                receiptBuilder.values.put(DisplayField.UI_VALUE, result.b0().b());
                Converters.putResult(false,receiptBuilder.values,DisplayField.SHOW_IN_PROFILE,receiptBuilder, fieldData, ExtractedField.APPLICATION_RECEIPT_NUMBER);

                ddfvb = new FieldValue.FieldValueBuilder();
                ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsImmigrantCaseNumber));
                ddfvb.values.put(DisplayField.INTNL_VALUE, result.b0().i());
                ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPImmigrantCaseNumber));
                ddfvb.values.put(DisplayField.UI_VALUE, result.b0().i());
                Converters.putResult(false,ddfvb.values,DisplayField.SHOW_IN_PROFILE,ddfvb, fieldData, ExtractedField.IMMIGRANT_CASE_NUMBER);
            } else {
                // For any other type code, a non-empty MRZ document number overwrites the
                // visual-zone DOCUMENT_NUMBER entry; an empty one leaves it as it was.
                if (!result.b0().f().isEmpty()) {
                    ddfvb = new FieldValue.FieldValueBuilder();
                    ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocumentNumber));
                    ddfvb.values.put(DisplayField.INTNL_VALUE,result.b0().f());
                    ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPDocumentNumber));
                    ddfvb.values.put(DisplayField.UI_VALUE, result.b0().f());
                    ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                    ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
                    fieldData.put(ExtractedField.DOCUMENT_NUMBER, ddfvb.build());
                }
                if (!result.b0().m().isEmpty()) {
                    ddfvb = new FieldValue.FieldValueBuilder();
                    ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsOpt1));
                    ddfvb.values.put(DisplayField.INTNL_VALUE,result.b0().m());
                    ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPOpt1));
                    ddfvb.values.put(DisplayField.UI_VALUE, result.b0().m());
                    Converters.putResult(false,ddfvb.values,DisplayField.SHOW_IN_PROFILE,ddfvb, fieldData, ExtractedField.OPTIONAL_FIELDS_1);

                }
            }
        } else {// MRZ was not parsed
            // Without a parsed MRZ only the parse flag and the document type are written. Names,
            // dates, nationality and document number keep the visual-zone or cached values written
            // above.
            FieldValue.FieldValueBuilder ddfvb4 = new FieldValue.FieldValueBuilder();
            ddfvb4.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.PPMRZParsed));
            ddfvb4.values.put(DisplayField.BOOLEAN_A_FLAG, result.b0().r());
            ddfvb4.values.put(DisplayField.SHOW_IN_PROFILE, false);
            fieldData.put(ExtractedField.MRZ_PARSED, ddfvb4.build());

            String docType = Converters.mrtdTypeName(result.b0().g());
            DocumentTypeInfo documentTypeInfo = ServiceInstance.getInstance().toDocumentType(docType, dldi.a());
            String uiLabel = (String) documentTypeInfo.typeName;
            String uiValue = (String) documentTypeInfo.typeCode;

            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.KEY_REFERENCE, ExtractedField.DOCUMENT_TYPE);
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsDocumentType));
            ddfvb.values.put(DisplayField.INTNL_VALUE, uiLabel);
            ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPMRTDDocumentType));
            ddfvb.values.put(DisplayField.UI_VALUE, uiValue);
            ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
            fieldData.put(ExtractedField.DOCUMENT_TYPE, ddfvb.build());
        }
        // When ServiceInstance.isRejected is set, both NFC entries are written with No as internal
        // and shown value. Otherwise neither NFC_CHECKED nor NFC_PHOTO_VERIFIED is added by this
        // method.
        if (ServiceInstance.getInstance().isRejected) {
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsNFCCheck));
            ddfvb.values.put(DisplayField.INTNL_VALUE, "No");
            ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.PPNFCPerformed));
            ddfvb.values.put(DisplayField.UI_VALUE, "No");
            ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);
            fieldData.put(ExtractedField.NFC_CHECKED, ddfvb.build());
            FieldValue.FieldValueBuilder ddfvb2 = new FieldValue.FieldValueBuilder();
            ddfvb2.values.put(DisplayField.INTNL_KEY, ctx.getString(R.string.FieldsNFCPhotoVerified));
            ddfvb2.values.put(DisplayField.INTNL_VALUE, "No");
            ddfvb2.values.put(DisplayField.UI_LABEL, ctx.getString(R.string.CSNFCSelfieMatch));
            ddfvb2.values.put(DisplayField.UI_VALUE, "No");
            ddfvb2.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
            ddfvb2.values.put(DisplayField.SHOW_IN_PROFILE, true);
            fieldData.put(ExtractedField.NFC_PHOTO_VERIFIED, ddfvb2.build());
        }

        /* ********************************************************************************
         * Add document verification status
         ******************************************************************************* */

        HashMap<ExtractedField, VerificationStatus> validationsMap = new HashMap();

        // Every scan starts with these four checks at PENDING. They live in a nested map stored
        // under the single VALIDATIONS key rather than as separate entries in fieldData.
        validationsMap.put(ExtractedField.EXPIRY_CHECK, VerificationStatus.PENDING);
        validationsMap.put(ExtractedField.VALIDATION_CHECK, VerificationStatus.PENDING);
        validationsMap.put(ExtractedField.FACE_MATCH_CHECK, VerificationStatus.PENDING);
        validationsMap.put(ExtractedField.STATUS, VerificationStatus.PENDING);

        FieldValue.FieldValueBuilder vb = new FieldValue.FieldValueBuilder();
        vb.values.put(DisplayField.VALIDATIONS_MAP, validationsMap);
        vb.values.put(DisplayField.SHOW_IN_PROFILE, false);

        fieldData.put(ExtractedField.VALIDATIONS, vb.build());
        // extractImages must run before target is read. The extracted images are wrapped by the
        // inherited imageField and stored under IMAGE_MAP.
        CombinedRecognizerResultHandler images = new CombinedRecognizerResultHandler();
        images.extractImages(result);
        fieldData.put(ExtractedField.IMAGE_MAP, imageField(images.target));

        // clear empties the old map object before the reference moves to the new one, so any other
        // holder of the previous map sees it empty rather than keeping the last scan's entries.
        fields.clear();
        fields = fieldData;
    }

    /**
     * Builds a dated field from recognizer date parts, or returns null when dateParts is null so
     * callers can skip the key. A zero month or day is treated as absent and omitted from both
     * formats. The ISO value is written in ASCII digits, the shown one with the device locale.
     */
    public final FieldValue createDateField(ExtractedField fieldName, Date dateParts, int intKeyId, int uiKeyId, Context ctx) {

        FieldValue ddfv = null;

        if (dateParts != null) {
            int day = dateParts.day;
            int month = dateParts.month;
            int year = dateParts.year;

            Calendar cal = GregorianCalendar.getInstance();

            // Clearing removes the current date and time the instance started with, so fields left
            // unset fall back to January, day 1 and midnight instead of today's values.
            cal.clear();
            cal.set(Calendar.YEAR, year);

            StringBuilder dateFormatString = new StringBuilder();
            String isoDate;

            // The ISO pattern grows with the parts present. For day 7, month 3 and year 1990 it
            // becomes yyyy-MM-dd and formats to 1990-03-07.
            dateFormatString.append("yyyy-");

            if (month != 0) {
                // Calendar months count from 0, so the recognizer month is reduced by one: month 3
                // sets index 2, which the MM pattern prints back as 03.
                cal.set(Calendar.MONTH, month - 1);
                dateFormatString.append("MM-");
            }
            if (day != 0) {
                cal.set(Calendar.DAY_OF_MONTH, day);
                dateFormatString.append("dd");
            }

            String displayDate;

            isoDate = new SimpleDateFormat(dateFormatString.toString(), Locale.US).format(cal.getTime());

            // The calendar is cleared again and rebuilt from the same year before the display
            // pattern, so the display string is formatted from fresh fields rather than the state
            // left by the ISO step.
            cal.clear();
            cal.set(Calendar.YEAR, year);

            dateFormatString = new StringBuilder();

            // The display pattern puts the day first. The same 7, 3 and 1990 give dd/MM/yyyy and
            // 07/03/1990; with day 0 the pattern is MM/yyyy and the result is 03/1990.
            if (day != 0) {
                cal.set(Calendar.DAY_OF_MONTH, day);
                dateFormatString.append("dd/");
            }
            if (month != 0) {
                cal.set(Calendar.MONTH, month - 1);
                dateFormatString.append("MM/");
            }

            dateFormatString.append("yyyy");

            // Because the default locale is used, this string can differ between devices for the
            // same date, which is why the ISO string, not this one, goes into INTNL_VALUE.
            displayDate = new SimpleDateFormat(dateFormatString.toString(), Locale.getDefault()).format(cal.getTime());

            // Only birth dates update FormState, and each call overwrites both values, so the last
            // non-null birth date passed in wins, matching the DATE_OF_BIRTH entry left in the
            // map.
            if (fieldName == ExtractedField.DATE_OF_BIRTH) {
                FormState.getInstance().dateOfBirthDisplay = displayDate;
                FormState.getInstance().dateOfBirthIso = isoDate;
            }

            // Every date entry uses the ISO string internally and the display string in the UI
            // pair, always with TEXT_VIEW and SHOW_IN_PROFILE true, whichever ExtractedField is
            // passed in.
            FieldValue.FieldValueBuilder ddfvb = new FieldValue.FieldValueBuilder();
            ddfvb.values.put(DisplayField.KEY_REFERENCE, fieldName);
            ddfvb.values.put(DisplayField.INTNL_KEY, ctx.getString(intKeyId));
            ddfvb.values.put(DisplayField.INTNL_VALUE, isoDate);
            ddfvb.values.put(DisplayField.UI_LABEL, ctx.getString(uiKeyId));
            ddfvb.values.put(DisplayField.UI_VALUE, displayDate);
            ddfvb.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
            ddfvb.values.put(DisplayField.SHOW_IN_PROFILE, true);

            ddfv = ddfvb.build();
        }

        return ddfv;
    }
}
