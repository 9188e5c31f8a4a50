// Stand-in for BlinkID's one-side document recognizer (not served): fills its result from the document data a run hands in.
package com.microblink.entities.recognizers.blinkid.generic;

import com.microblink.entities.recognizers.DocumentData;
import com.microblink.entities.recognizers.DocumentResult;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.mrtd.MrzResult;
import com.microblink.results.date.DateResult;

public class BlinkIdRecognizer extends Recognizer<BlinkIdRecognizer.Result> {
    public boolean allowImageUpload;

    public BlinkIdRecognizer() {
        super(new Result(null));
    }

    public void x(boolean allowImageUpload) {
        this.allowImageUpload = allowImageUpload;
    }

    @Override
    protected Result read(DocumentData document) {
        return new Result(document);
    }

    public static class Result extends DocumentResult {
        public Result(DocumentData data) {
            super(data);
        }

        /** personalIdNumber */
        public String b0() {
            return get("personalIdNumber");
        }

        /** placeOfBirth */
        public String c0() {
            return get("placeOfBirth");
        }

        /** profession */
        public String d0() {
            return get("profession");
        }

        /** race */
        public String f0() {
            return get("race");
        }

        /** religion */
        public String i0() {
            return get("religion");
        }

        /** residentialStatus */
        public String j0() {
            return get("residentialStatus");
        }

        /** documentAdditionalNumber */
        public String J() {
            return get("documentAdditionalNumber");
        }

        /** sex */
        public String k0() {
            return get("sex");
        }

        /** documentNumber */
        public String L() {
            return get("documentNumber");
        }

        /** employer */
        public String Q() {
            return get("employer");
        }

        /** firstName */
        public String R() {
            return get("firstName");
        }

        /** fullName */
        public String T() {
            return data.fullName();
        }

        /** issuingAuthority */
        public String U() {
            return get("issuingAuthority");
        }

        /** lastName */
        public String V() {
            return get("lastName");
        }

        /** additionalAddressInformation */
        public String w() {
            return get("additionalAddressInformation");
        }

        /** maritalStatus */
        public String X() {
            return get("maritalStatus");
        }

        /** additionalNameInformation */
        public String x() {
            return get("additionalNameInformation");
        }

        /** address */
        public String y() {
            return get("address");
        }

        /** nationality */
        public String Z() {
            return get("nationality");
        }

        /** dateOfBirth */
        public DateResult G() {
            return date("dateOfBirth");
        }

        /** dateOfExpiry */
        public DateResult H() {
            return date("dateOfExpiry");
        }

        /** dateOfIssue */
        public DateResult I() {
            return date("dateOfIssue");
        }

        public DriverLicenseDetailedInfo M() {
            return driverLicense;
        }

        public MrzResult Y() {
            return mrz;
        }
    }
}
