/*
 * Robolectric tests of the document scan screen. Each test opens the screen with a scan type, a
 * prompt and a request code, hands a document's fields to its first recognizer and ends the scan.
 * It then rebuilds the recognizer from the result Intent and maps it to extracted fields as the
 * workflow screen does. The assertions cover name titles, date formats, document type, address
 * splitting, expiry checks and fields taken from an MRZ, and check that ISO dates keep ASCII
 * digits under another locale. One test checks that the screen, opened on its own, never creates
 * its camera view and finishes cancelled.
 */
package com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyneno.spotlite.models.retrofit.application.Addresses;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.recognition.RecognitionSuccessType;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.form.FieldValue;
import app.scan.fields.FieldKeys;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ScanType;
import app.scan.keys.VerificationStatus;
import net.sf.scuba.data.Gender;
import org.jmrtd.lds.icao.MRZInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The document scan screen: unlicensed it starts no camera scan; a document handed in where a licensed scan delivers is mapped to the profile's fields. */
@RunWith(RobolectricTestRunner.class)
public class BlinkOverlayActivityTest {

    /**
     * Builds the Intent the workflow uses: the recogniser type, the first prompt, and request code
     * 257, which must come back in the result.
     */
    private static BlinkOverlayActivity scanScreen(ScanType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlinkOverlayActivity.class)
                .putExtra("Recogniser", type).putExtra("Message1", "Scan the front").putExtra("requestCode", 257);
        return Robolectric.buildActivity(BlinkOverlayActivity.class, intent).setup().get();
    }

    @Test
    public void unlicensedScanStartsNoCameraAndEndsCancelled() {
        // The overlay fragment's runner view was never created, so no camera scan began.
        BlinkOverlayActivity screen = scanScreen(ScanType.BLINK_ID);
        assertFalse(screen.overlayFragment.getRecognizerRunnerView().created);
        // The screen finishes on its own with RESULT_CANCELED, so the caller gets a cancelled
        // result rather than none.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    /** Maps the scan result the way the workflow screen does with the Intent it gets back. */
    private static Map<ExtractedField, FieldValue> scan(ScanType type, Map<String, String> document) {
        // A fresh screen per call, so each scan starts from the screen's own new recognizer
        // bundle.
        BlinkOverlayActivity screen = scanScreen(type);
        // The document's fields, keyed by field name, are given to the first recognizer as its
        // result.
        screen.recognizerBundle.getRecognizers()[0].recognize(document);
        // Ends the scan as a success, after which the screen has set its result code and Intent.
        screen.resultListener.onScanningDone(RecognitionSuccessType.SUCCESSFUL);
        Intent data = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Request code 257 from the start Intent must come back unchanged.
        assertEquals(257, data.getIntExtra("requestCode", 0));
        RecognizerBundle bundle = new RecognizerBundle();
        // A new bundle is loaded from the result Intent, so the fields are checked after passing
        // through the Intent, as the workflow receives them.
        bundle.loadFromIntent(data);
        Recognizer recognizer = bundle.getRecognizers()[0];
        // FieldKeys.EMPTY picks the field mapping for this recognizer and extracts the field map,
        // with the screen as context.
        return FieldKeys.EMPTY.forRecognizer(recognizer).extractFields(screen, recognizer);
    }

    private static Object value(Map<ExtractedField, FieldValue> fields, ExtractedField key, DisplayField part) {
        // Throws NullPointerException if the field was not extracted, so a missing field fails the
        // test.
        return fields.get(key).getValues().get(part);
    }

    @Test
    public void drivingLicenceHandedInFillsTheProfileFields() {
        // A licence with a title in the first name, ISO dates, a comma-separated address and a
        // far-off expiry.
        Map<ExtractedField, FieldValue> fields = scan(ScanType.BLINK_ID, Map.of("firstName", "MR JOHN PAUL", "lastName", "SMITH",
                "dateOfBirth", "1985-03-07", "dateOfIssue", "2021-06-01", "dateOfExpiry", "2099-05-31",
                "documentNumber", "SMITH853075J99AB", "vehicleClass", "AM/A/B1/B",
                "address", "15 AN ADDRESS,A Bridge Area,THIS PLACE,fe34 5rt"));
        // The title "MR" is dropped from the first name.
        assertEquals("JOHN PAUL", value(fields, ExtractedField.FIRST_NAME, DisplayField.INTNL_VALUE));
        assertEquals("SMITH", value(fields, ExtractedField.LAST_NAME, DisplayField.UI_VALUE));
        assertEquals("1985-03-07", value(fields, ExtractedField.DATE_OF_BIRTH, DisplayField.INTNL_VALUE));
        // ISO 1985-03-07 is shown to the user as day/month/year, 07/03/1985.
        assertEquals("07/03/1985", value(fields, ExtractedField.DATE_OF_BIRTH, DisplayField.UI_VALUE));
        assertEquals("SMITH853075J99AB", value(fields, ExtractedField.DOCUMENT_NUMBER, DisplayField.INTNL_VALUE));
        assertEquals("UKDL", value(fields, ExtractedField.DOCUMENT_TYPE, DisplayField.INTNL_VALUE));
        // The address is split on commas: the postcode is upper-cased, the first line title-cased,
        // and the second line and city are kept as scanned.
        Addresses address = ((List<Addresses>) value(fields, ExtractedField.ADDRESSES, DisplayField.ADDRESS_ARRAY)).get(0);
        assertEquals("FE34 5RT|15 An Address|A Bridge Area|THIS PLACE",
                address.getPostcode() + "|" + address.getLine1() + "|" + address.getLine2() + "|" + address.getCity());
        Map checks = (Map) value(fields, ExtractedField.VALIDATIONS, DisplayField.VALIDATIONS_MAP);
        // An expiry of 2099-05-31 passes the expiry check.
        assertEquals(VerificationStatus.PASSED, checks.get(ExtractedField.EXPIRY_CHECK));

        // No date of birth or document number, an expiry in 2001, and an address whose last part
        // is not a postcode.
        fields = scan(ScanType.BLINK_ID, Map.of("firstName", "DREW", "lastName", "JONES", "dateOfExpiry", "2001-01-31", "vehicleClass", "B",
                "address", "1 HIGH STREET,NOWHERE,BADCODE"));
        assertEquals("DREW", value(fields, ExtractedField.FIRST_NAME, DisplayField.INTNL_VALUE)); // no title, though it starts like one
        checks = (Map) value(fields, ExtractedField.VALIDATIONS, DisplayField.VALIDATIONS_MAP);
        // The 2001-01-31 expiry fails the expiry check.
        assertEquals(VerificationStatus.FAILED, checks.get(ExtractedField.EXPIRY_CHECK));
        address = ((List<Addresses>) value(fields, ExtractedField.ADDRESSES, DisplayField.ADDRESS_ARRAY)).get(0);
        // "BADCODE" is not taken as a postcode, so the postcode is empty, the first line is
        // title-cased and the city stays as given.
        assertEquals("|1 High Street|NOWHERE", address.getPostcode() + "|" + address.getLine1() + "|" + address.getCity());

        // Read front and back, with a nine-character number
        fields = scan(ScanType.BLINK_ID_COMBINED, Map.of("firstName", "ANNE", "lastName", "JONES", "documentNumber", "AB1234567", "vehicleClass", "B"));
        // The front-and-back scan type keeps the nine-character number as it is.
        assertEquals("AB1234567", value(fields, ExtractedField.DOCUMENT_NUMBER, DisplayField.INTNL_VALUE));
    }

    @Test
    public void datesKeepTheirIsoValueOnADeviceThatWritesItsOwnDigits() {
        // The default locale is process-wide, so it is saved here and restored in finally for
        // later tests.
        Locale before = Locale.getDefault();
        // A locale whose default digits are not ASCII; the ISO value must still read 1985-03-07
        // for both scan types.
        Locale.setDefault(new Locale("ar"));
        try {
            Map<String, String> licence = Map.of("firstName", "DREW", "lastName", "JONES", "dateOfBirth", "1985-03-07", "vehicleClass", "B");
            assertEquals("1985-03-07", value(scan(ScanType.BLINK_ID, licence), ExtractedField.DATE_OF_BIRTH, DisplayField.INTNL_VALUE));
            assertEquals("1985-03-07", value(scan(ScanType.BLINK_ID_COMBINED, licence), ExtractedField.DATE_OF_BIRTH, DisplayField.INTNL_VALUE));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void idCardHandedInTakesNamesSexAndNationalityFromItsMrz() {
        // A three-line ID-card MRZ: number AB1234567, born 900817, female, expiring 320101,
        // nationality GBR, given names MARY ANN.
        String mrz = new MRZInfo("I<", "GBR", "AB1234567", "", "900817", Gender.FEMALE, "320101", "GBR", "", "O'BRIEN", "MARY ANN").toString();
        Map<ExtractedField, FieldValue> fields = scan(ScanType.BLINK_ID_COMBINED, Map.of("mrz", mrz, "firstName", "MARY"));
        // The scanned first name says only MARY, but the MRZ's given names are the ones kept.
        assertEquals("MARY ANN", value(fields, ExtractedField.FIRST_NAME, DisplayField.INTNL_VALUE));
        assertEquals("AB1234567", value(fields, ExtractedField.DOCUMENT_NUMBER, DisplayField.INTNL_VALUE));
        assertEquals("Female", value(fields, ExtractedField.GENDER, DisplayField.UI_VALUE));
        // Nationality code GBR is shown as BRITISH CITIZEN.
        assertEquals("BRITISH CITIZEN", value(fields, ExtractedField.NATIONALITY1, DisplayField.UI_VALUE));
        // The MRZ date 900817 is read as 17 August 1990 and shown as 17/08/1990.
        assertEquals("17/08/1990", value(fields, ExtractedField.DATE_OF_BIRTH, DisplayField.UI_VALUE));
    }
}
