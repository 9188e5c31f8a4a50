// Stand-in for BlinkID's driving licence details (not served).
package com.microblink.entities.recognizers.blinkid.generic;

public class DriverLicenseDetailedInfo {
    /** Restrictions. */
    public final String a;
    /** Endorsements. */
    public final String c;
    /** Vehicle class. */
    public final String d;

    public DriverLicenseDetailedInfo(String restrictions, String endorsements, String vehicleClass) {
        this.a = restrictions;
        this.c = endorsements;
        this.d = vehicleClass;
    }

    /** Whether the document gave no driving licence details, i.e. it is not a driving licence. */
    public boolean a() {
        return a.isEmpty() && c.isEmpty() && d.isEmpty();
    }
}
