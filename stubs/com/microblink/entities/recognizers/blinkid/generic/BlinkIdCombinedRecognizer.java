// Stand-in for BlinkID's two-side document recognizer (not served): fills its result from the document data a run hands in.
package com.microblink.entities.recognizers.blinkid.generic;

import com.microblink.entities.recognizers.DocumentData;
import com.microblink.entities.recognizers.DocumentResult;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.mrtd.MrzResult;
import com.microblink.results.date.DateResult;

import sideresult.CombinedSideResult;

public class BlinkIdCombinedRecognizer extends Recognizer<BlinkIdCombinedRecognizer.Result> {
    public boolean allowImageUpload;

    public BlinkIdCombinedRecognizer() {
        super(new Result(null));
    }

    public void x(boolean allowImageUpload) {
        this.allowImageUpload = allowImageUpload;
    }

    @Override
    protected Result read(DocumentData document) {
        return new Result(document);
    }

    public static class Result extends DocumentResult implements CombinedSideResult {
        public Result(DocumentData data) {
            super(data);
        }

        /** Whether the front and the back agree: 0 not checked (no MRZ read), 1 they differ, 2 they match. */
        @Override
        public int getStatus() {
            if (!mrz.r()) {
                return 0;
            }
            // The match rests on the document number alone, with spaces dropped and case ignored:
            // printed "ab 123" against MRZ "AB123" gives 2, and a document that prints no number
            // also gives 2; the SDK's match also compares the dates of birth and expiry.
            String printed = get("documentNumber").replace(" ", "");
            return printed.isEmpty() || printed.equalsIgnoreCase(mrz.f()) ? 2 : 1;
        }

        /** nationality */
        public String c0() {
            return get("nationality");
        }

        /** personalIdNumber */
        public String d0() {
            return get("personalIdNumber");
        }

        /** placeOfBirth */
        public String f0() {
            return get("placeOfBirth");
        }

        /** profession */
        public String g0() {
            return get("profession");
        }

        /** race */
        public String i0() {
            return get("race");
        }

        /** religion */
        public String k0() {
            return get("religion");
        }

        /** residentialStatus */
        public String l0() {
            return get("residentialStatus");
        }

        /** documentAdditionalNumber */
        public String L() {
            return get("documentAdditionalNumber");
        }

        /** sex */
        public String m0() {
            return get("sex");
        }

        /** documentNumber */
        public String M() {
            return get("documentNumber");
        }

        /** employer */
        public String R() {
            return get("employer");
        }

        /** firstName */
        public String T() {
            return get("firstName");
        }

        /** fullName */
        public String V() {
            return data.fullName();
        }

        /** additionalAddressInformation */
        public String w() {
            return get("additionalAddressInformation");
        }

        /** issuingAuthority */
        public String X() {
            return get("issuingAuthority");
        }

        /** additionalNameInformation */
        public String x() {
            return get("additionalNameInformation");
        }

        /** lastName */
        public String Y() {
            return get("lastName");
        }

        /** address */
        public String y() {
            return get("address");
        }

        /** maritalStatus */
        public String Z() {
            return get("maritalStatus");
        }

        /** dateOfBirth */
        public DateResult H() {
            return date("dateOfBirth");
        }

        /** dateOfExpiry */
        public DateResult I() {
            return date("dateOfExpiry");
        }

        /** dateOfIssue */
        public DateResult J() {
            return date("dateOfIssue");
        }

        public DriverLicenseDetailedInfo Q() {
            return driverLicense;
        }

        public MrzResult b0() {
            return mrz;
        }
    }
}
