/*
 * Turns a scanned ID recognizer result into a map of form fields, then normalises and checks those
 * fields. extractFields resets the shared builder, fields and context and lets the subclass fill
 * the fields in fillFromResult. It then splits an OCR address line into an Addresses entry and
 * marks the expiry check against the current time. Next it sets the overall validation check by
 * document type, resolves a nationality from country codes in a bundled JSON asset, strips a
 * leading title from the first name, and finally calls postProcess. Check results are written into
 * the map held by the VALIDATIONS field, so they appear only when fillFromResult created that
 * field.
 */
package app.scan.fields;

import app.form.FieldValue;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ImageType;
import app.scan.keys.VerificationStatus;
import app.scan.keys.ViewId;

import android.content.Context;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.addresses.Countries;
import com.cyneno.spotlite.models.retrofit.addresses.CountryInfo;
import com.cyneno.spotlite.models.retrofit.application.Addresses;
import com.google.gson.Gson;
import com.microblink.entities.recognizers.Recognizer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static app.scan.keys.DisplayField.ADDRESS_ARRAY;
import static app.scan.keys.DisplayField.INTNL_KEY;
import static app.scan.keys.DisplayField.INTNL_VALUE;
import static app.scan.keys.DisplayField.UI_VALUE;
import static app.scan.keys.DisplayField.VALIDATIONS_MAP;
import static app.scan.keys.ExtractedField.ADDRESSES;
import static app.scan.keys.ExtractedField.DOCUMENT_NUMBER;
import static app.scan.keys.ExtractedField.DOCUMENT_TYPE;
import static app.scan.keys.ExtractedField.EXPIRY_CHECK;
import static app.scan.keys.ExtractedField.EXPIRY_DATA;
import static app.scan.keys.ExtractedField.FIRST_NAME;
import static app.scan.keys.ExtractedField.ISSUER;
import static app.scan.keys.ExtractedField.ISSUING_AUTHORITY;
import static app.scan.keys.ExtractedField.MRZ_VERIFIED;
import static app.scan.keys.ExtractedField.NATIONALITY1;
import static app.scan.keys.ExtractedField.NATIONALITY_NAME;
import static app.scan.keys.ExtractedField.OCR_ADDRESS_LINE;
import static app.scan.keys.ExtractedField.VALIDATIONS;
import static app.scan.keys.ExtractedField.VALIDATION_CHECK;
import static app.scan.keys.VerificationStatus.FAILED;
import static app.scan.keys.VerificationStatus.PASSED;
import static app.scan.keys.VerificationStatus.PENDING;

/**
 * Maps a MisaVio recognizer result to form fields keyed by ExtractedField. The builder, fields and
 * context are instance state reset on every extractFields call, so one mapper must not run two
 * extractions at once.
 */
public abstract class RecognizerResultMapper<ResultType extends Recognizer.Result, RecognizerType extends Recognizer<ResultType>> {
    public FieldValue.FieldValueBuilder  builder;
    /**
     * The map that fillFromResult must populate; each later step of extractFields reads and
     * rewrites it in place, and this same map is returned.
     */
    public Map<ExtractedField, FieldValue> fields;
    public Context context;

    /**
     * Convenience method to decide whether the nationality is known and can be checked against
     * the country codes stored in the countries/nationalities JSON.
     */
    public final void addNationality(HashMap<String, String> nationalities, final ExtractedField FIELD) {
        final DisplayField KEY = INTNL_KEY;
        final DisplayField VALUE = INTNL_VALUE;
        final DisplayField UI_VALUE = DisplayField.UI_VALUE;
        final DisplayField UI_LABEL = DisplayField.UI_LABEL;
        final DisplayField VIEW_TYPE = DisplayField.VIEW_TYPE;
        final DisplayField SHOW_IN_PROFILE = DisplayField.SHOW_IN_PROFILE;
        // The field's UI_VALUE is taken as a country code and compared with the codes in the map;
        // the field must exist, which every caller checks with containsKey first.
        final String COLLECTED_VALUE = (String) fields.get(FIELD).getValues().get(UI_VALUE);

        // find a country name that matches the country value
        for (String s : nationalities.keySet()) {

            // The map runs name to code, so this is a reverse lookup: the first name whose code
            // equals the collected value wins, and with no match NATIONALITY1 stays unset, which
            // lets extractFields try the next source field.
            if (!Objects.equals(nationalities.get(s), COLLECTED_VALUE)) {
                continue;
            }

            // The code is also recorded in the process-wide ServiceInstance under its current
            // fieldCount; fieldCount is not advanced here, so a second call overwrites the same
            // entry.
            ServiceInstance instance = ServiceInstance.getInstance();
            if (instance.fieldValues == null)
                instance.fieldValues = new HashMap<>();

            instance.fieldValues.put(instance.fieldCount, COLLECTED_VALUE);

            FieldValue.FieldValueBuilder nationalityBuilder = new FieldValue.FieldValueBuilder();
            nationalityBuilder.values.put(KEY, context.getString(R.string.FieldsNationality1));
            nationalityBuilder.values.put(VALUE, COLLECTED_VALUE);
            nationalityBuilder.values.put(UI_LABEL, context.getString(R.string.CSNationality1));
            // The readable country name becomes the displayed value, while INTNL_VALUE keeps the
            // code.
            nationalityBuilder.values.put(UI_VALUE, s);
            nationalityBuilder.values.put(VIEW_TYPE, ViewId.TEXT_VIEW);
            nationalityBuilder.values.put(SHOW_IN_PROFILE, true);
            fields.put(NATIONALITY1, nationalityBuilder.build());
            return;
        }
    }

    /**
     * @param ctx              - the full Context
     * @param recognizer - the Recognizer that has been used by the MisaVio SDK to scan the physical ID
     * @return Map<ExtractedField, FieldValue> - a Map of the fields collected from the Recognizer Result
     */
    public Map<ExtractedField, FieldValue> extractFields(Context ctx, RecognizerType recognizer) {

        context = ctx;
        builder = new FieldValue.FieldValueBuilder();
        fields = new HashMap<>();
        // get the Result from the Recognizer
        ResultType result = recognizer.c;
        // Fill the HashMap of values from the Result
        fillFromResult(result, ctx);
        if (fields.containsKey(OCR_ADDRESS_LINE)) {
            FieldValue ocrAddressLine = fields.get(OCR_ADDRESS_LINE);
            DisplayField intlValueKey = DisplayField.INTNL_VALUE;

            String addressValue = (String) ocrAddressLine.getValues().get(intlValueKey);

            // An empty or missing OCR address adds no ADDRESSES field; a line with fewer than two
            // comma-separated parts still adds an Addresses entry with only checked set.
            if (addressValue != null && !addressValue.isEmpty()) {
                // Addresses need to be formatted from String OCR values like so:
                // "15 AN ADDRESS,A Bridge Area,THIS PLACE,FE34 5RT"

                ArrayList<String> addressStrings = new ArrayList<>(Arrays.asList(addressValue.split(",")));

                Addresses addresses = new Addresses();
                addresses.setChecked(false);

                // Postcode must be processed first and removed once added to the object
                if (addressStrings.size() >= 2) {
                    // Taking the last part first leaves the remaining list starting with the first
                    // line. For "15 AN ADDRESS,A Bridge Area,THIS PLACE,FE34 5RT" the postcode is
                    // "FE34 5RT" and three parts remain.
                    String postcode = addressStrings.get(addressStrings.size() - 1);
                    addressStrings.remove(addressStrings.size() - 1);

                    postcode = postcode.trim().toUpperCase();

                    Pattern ukPostCodeRegex = Pattern.compile("^[A-Z]{1,2}[0-9R][0-9A-Z]? [0-9][ABD-HJLNP-UW-Z]{2}$");
                    Matcher foundPostcode = ukPostCodeRegex.matcher(postcode);
                    // A last part that is not a UK-style postcode is replaced by an empty string
                    // rather than moved back into the address lines.
                    postcode = foundPostcode.matches() ? postcode : "";
                    addresses.setPostcode(postcode);

                    String firstLine = addressStrings.get(0).trim();
                    char[] charArray = firstLine.toCharArray();

                    // Capitalise the first letter of each word and lower-case the rest
                    for (int i = 0; i < firstLine.length(); i++) {
                        // && binds tighter than ||, so a character is upper-cased when it is the
                        // first non-space character at index 0 or follows a space. The i-1 index
                        // is only read when i > 0. Only ASCII letters change, so "15 AN ADDRESS"
                        // becomes "15 An Address".
                        if (i == 0 && charArray[i] != ' ' || charArray[i] != ' ' && charArray[i - 1] == ' ') {
                            if (charArray[i] >= 'a' && charArray[i] <= 'z') {
                                charArray[i] = (char) (charArray[i] - 'a' + 'A');
                            }
                        } else {
                            if (charArray[i] >= 'A' && charArray[i] <= 'Z') {
                                charArray[i] = (char) (charArray[i] + 'a' - 'A');
                            }
                        }
                    }
                    String line1 = new String(charArray);

                    addressStrings.remove(0);
                    addresses.setLine1(line1);

                    if (!addressStrings.isEmpty()) {
                        if (addressStrings.size() >= 2) {
                            // With two or more parts left, the last becomes the city and the first
                            // becomes line2; any middle parts are dropped. In the example, city is
                            // "THIS PLACE" and line2 is "A Bridge Area", the latter untrimmed.
                            String city = addressStrings.get(addressStrings.size() - 1).trim();
                            String line2 = addressStrings.get(0);

                            addresses.setCity(city);
                            addresses.setLine2(line2);
                        } else {
                            // A single remaining part is used as the city without trimming, and
                            // line2 stays unset.
                            addresses.setCity(addressStrings.get(0));
                        }
                    }
                }

                ArrayList<Addresses> arrayList = new ArrayList<>();
                arrayList.add(addresses);
                FieldValue.FieldValueBuilder addressBuilder = new FieldValue.FieldValueBuilder();
                addressBuilder.values.put(ADDRESS_ARRAY, arrayList);
                fields.put(ADDRESSES, addressBuilder.build());
            }
        }

        if (fields.containsKey(EXPIRY_DATA)) {
            FieldValue expiryData = fields.get(EXPIRY_DATA);

            // The expiry text must be dd/MM/yyyy; it parses to midnight at the start of that day
            // in the default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            if (expiryData.getValues().containsKey(UI_VALUE)) {
                Date date = null;
                try {
                    date = formatter.parse((String) expiryData.getValues().get(UI_VALUE));

                    if (fields.containsKey(VALIDATIONS)) {

                        FieldValue validations = fields.get(VALIDATIONS);

                        Map<ExtractedField, VerificationStatus> checks = (Map<ExtractedField, VerificationStatus>) validations.getValues().get(VALIDATIONS_MAP);

                        // Because the parsed time is that day's start, a document is already
                        // FAILED at any moment during its expiry day itself.
                        if (System.currentTimeMillis() > date.getTime()) {
                            checks.put(EXPIRY_CHECK, FAILED);
                        } else {
                            checks.put(EXPIRY_CHECK, PASSED);
                        }

                        validations.getValues().put(VALIDATIONS_MAP, checks);

                        fields.put(VALIDATIONS, validations);
                    }

                } catch (ParseException e) {
                    // A parse failure leaves EXPIRY_CHECK unset rather than failing the
                    // extraction.
                    e.printStackTrace();
                }
            }
        }
        // Check fields for validation
        if (fields.containsKey(DOCUMENT_TYPE)) {
            FieldValue documentType = fields.get(DOCUMENT_TYPE);
            DisplayField intlValueKey = DisplayField.INTNL_VALUE;
            // "Passport", "A4" and every unlisted type share the MRZ branch; only "AAMVA" and
            // "EUDL" differ.
            switch ((String) documentType.getValues().get(intlValueKey)) {
                case "Passport":
                case "A4":
                default:
                    // With no MRZ_VERIFIED field the check is PENDING. With the field present but
                    // lacking an INTNL_VALUE, no status is written at all.
                    if (fields.containsKey(MRZ_VERIFIED)) {
                        FieldValue mrzValues = fields.get(MRZ_VERIFIED);
                        Map<DisplayField, Object> mrzValuesMap = mrzValues.getValues();
                        if (mrzValuesMap.containsKey(intlValueKey)) {
                            String mrzVerified = (String) mrzValuesMap.get(intlValueKey);
                            assert mrzVerified != null;
                            // Only the exact, case-sensitive text "true" passes.
                            if (!mrzVerified.isEmpty() && mrzVerified.equals("true")) {
                                setValidation(PASSED);
                            } else {
                                setValidation(FAILED);
                            }
                        }

                    } else {
                        setValidation(PENDING);
                    }
                    break;
                // AAMVA documents leave VALIDATION_CHECK as fillFromResult set it.
                case "AAMVA":
                    break;
                case "EUDL":
                    // EUDL passes only when both the document number and the issuing authority
                    // carry non-empty INTNL_VALUEs; if either field or value key is absent,
                    // nothing is written.
                    if (fields.containsKey(DOCUMENT_NUMBER)
                            && fields.containsKey(ISSUING_AUTHORITY)) {

                        FieldValue documentNumberfield = fields.get(DOCUMENT_NUMBER);
                        FieldValue issuingAuthorityfield = fields.get(ISSUING_AUTHORITY);

                        Map<DisplayField, Object> documentNumberMap = documentNumberfield.getValues();
                        Map<DisplayField, Object> issuingAuthorityMap = issuingAuthorityfield.getValues();

                        if (documentNumberMap.containsKey(intlValueKey) && issuingAuthorityMap.containsKey(intlValueKey)) {
                            String documentNumberValue = (String) documentNumberMap.get(intlValueKey);
                            String issuingAuthorityValue = (String) issuingAuthorityMap.get(intlValueKey);
                            assert documentNumberValue != null;
                            if (documentNumberValue.isEmpty()) {
                                setValidation(FAILED);
                            } else {
                                assert issuingAuthorityValue != null;
                                if (issuingAuthorityValue.isEmpty()) {
                                    setValidation(FAILED);
                                } else {
                                    setValidation(PASSED);
                                }
                            }
                        }
                    }
                    break;
            }
        }

        String json = null;
        try {
            if (context != null) {
                InputStream inputStream = context.getAssets().open("nationalities.json");

                // The asset is read in one call into a buffer sized by available(), then decoded
                // as UTF-8 and parsed by Gson into the country list.
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                json = new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Countries countryList = new Gson()
                .fromJson(json, Countries.class);

        HashMap<String, String> countryCodes = new HashMap<>();

        // Builds a country name to code map; a name listed twice keeps its later code.
        for (int i = 0; i < countryList.getArrayList().size(); i++) {
            CountryInfo info = countryList.getArrayList().get(i);
            countryCodes.put(info.getName(), info.getCode());
        }

        if (fields.containsKey(NATIONALITY_NAME)) {
            addNationality(countryCodes, NATIONALITY_NAME);
        }

        // Nationality sources are tried in a fixed order, NATIONALITY_NAME, then
        // ISSUING_AUTHORITY, then ISSUER, each only while no earlier one produced NATIONALITY1.
        if (!fields.containsKey(NATIONALITY1) && fields.containsKey(ISSUING_AUTHORITY)) {
            addNationality(countryCodes, ISSUING_AUTHORITY);
        }

        if (!fields.containsKey(NATIONALITY1) && fields.containsKey(ISSUER)) {
            addNationality(countryCodes, ISSUER);
        }

        if (fields.containsKey(FIRST_NAME)) {
            FieldValue firstname = fields.get(FIRST_NAME);
            assert firstname != null;
            Map<DisplayField, Object> fieldsMap = firstname.getValues();
            String firstName = (String) fieldsMap.get(INTNL_VALUE);
            // Longer titles come before their prefixes so "MRS" is not cut down to "S"
            String[] TITLES = new String[] {"MRS", "MR", "MS", "MISS", "DR"};
            for (String TITLE:
                    TITLES) {
                // The title must start the value and be followed by a word boundary, so "MR JOHN"
                // becomes "JOHN" while "MRSMITH" stays as is. Matching is case-sensitive, and only
                // the first matching title is removed.
                if (firstName.matches("(?s)" + TITLE + "\\b.*")) {
                    firstName = firstName.substring(TITLE.length()).trim();
                    fieldsMap.put(DisplayField.INTNL_VALUE, firstName);
                    firstname.getValues().putAll(fieldsMap);
                    fields.put(FIRST_NAME, firstname);
                    break;
                }
            }
        }
        // Subclasses may override this to post-process the collected fields
        postProcess(result);
        // postProcess runs after every base step, so a subclass sees the finished map.
        return fields;
    }

    /**
     * Records the document-level VALIDATION_CHECK in the shared checks map. It does nothing when
     * fillFromResult created no VALIDATIONS field, and a later call replaces an earlier status.
     */
    public final void setValidation(VerificationStatus status) {
        if (fields.containsKey(VALIDATIONS)) {
            FieldValue validations = fields.get(VALIDATIONS);

            Map<ExtractedField, VerificationStatus> checks = (Map<ExtractedField, VerificationStatus>) validations.getValues().get(VALIDATIONS_MAP);

            checks.put(VALIDATION_CHECK, status);

            validations.getValues().put(VALIDATIONS_MAP, checks);

            fields.put(VALIDATIONS, validations);
        }
    }

    /**
     * Each class corresponding to a type of Recognizer should implement this - the idea is that only
     * relevant fields should be collected from the appropriate Recognizer Result so the logic for
     * creating the fields is implemented per type of Recognizer.
     */
    public abstract void fillFromResult(ResultType result, final Context context);

    /** The IMAGE_MAP field of the images a MisaVio result handler gathered under their ImageType names. */
    public static FieldValue imageField(Map<String, Object> images) {
        // Each key must be the exact name of an ImageType constant, since valueOf throws
        // IllegalArgumentException for any other string.
        HashMap<ImageType, Object> imageMap = new HashMap<>();
        for (Map.Entry<String, Object> image : images.entrySet()) {
            imageMap.put(ImageType.valueOf(image.getKey()), image.getValue());
        }
        FieldValue.FieldValueBuilder imageBuilder = new FieldValue.FieldValueBuilder();
        imageBuilder.values.put(DisplayField.IMAGE_MAP, imageMap);
        // Image fields are kept out of the profile view.
        imageBuilder.values.put(DisplayField.SHOW_IN_PROFILE, false);
        return imageBuilder.build();
    }

    /**
     * Default hook that changes nothing; subclasses override it to adjust the fields with access
     * to the raw result.
     */
    public void postProcess(ResultType result) {
        return;
    }
}
