// Stand-in part of BlinkID's OCR (not served): the document data a run hands in, in place of what OCR would read.
package com.microblink.entities.recognizers;

import com.microblink.entities.recognizers.blinkid.generic.DriverLicenseDetailedInfo;
import com.microblink.entities.recognizers.blinkid.mrtd.MrzResult;
import com.microblink.results.date.DateResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys: firstName, lastName, fullName, additionalNameInformation, sex, address, additionalAddressInformation,
 * dateOfIssue, dateOfExpiry, dateOfBirth (yyyy-MM-dd, yyyy-MM or yyyy), placeOfBirth, nationality, race, religion,
 * profession, maritalStatus, residentialStatus, employer, documentNumber, personalIdNumber,
 * documentAdditionalNumber, issuingAuthority, restrictions, endorsements, vehicleClass, mrz, photo (where the
 * holder's photo sits on the document's picture: left,top,width,height). Missing keys read as
 * empty, as on a document that does not print them.
 */
public final class DocumentData {
    public final Map<String, String> fields;

    public DocumentData(Map<String, String> fields) {
        this.fields = new HashMap<>(fields);
    }

    public String get(String key) {
        String value = fields.get(key);
        return value == null ? "" : value.trim();
    }

    public boolean isEmpty() {
        for (String value : fields.values()) {
            if (value != null && !value.trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** The full name as printed, else first and last name joined. */
    public String fullName() {
        String full = get("fullName");
        if (!full.isEmpty()) {
            return full;
        }
        return (get("firstName") + " " + get("lastName")).trim();
    }

    public DateResult date(String key) {
        return DateResult.parse(get(key));
    }

    public MrzResult mrz() {
        return MrzResult.parse(get("mrz"));
    }

    public DriverLicenseDetailedInfo driverLicense() {
        return new DriverLicenseDetailedInfo(get("restrictions"), get("endorsements"), get("vehicleClass"));
    }
}
