// Stand-in part of BlinkID's results (not served): a result that holds the document data a recognizer read.
package com.microblink.entities.recognizers;

import com.microblink.entities.recognizers.blinkid.generic.DriverLicenseDetailedInfo;
import com.microblink.entities.recognizers.blinkid.mrtd.MrzResult;
import com.microblink.image.Image;
import com.microblink.results.date.DateResult;

import java.util.Collections;

public abstract class DocumentResult extends Recognizer.Result {
    public final DocumentData data;
    public final MrzResult mrz;
    public final DriverLicenseDetailedInfo driverLicense;
    /** The images a scan returns when its recognizer asks for them; null otherwise. */
    public Image faceImage;
    public Image fullDocumentImage;

    protected DocumentResult(DocumentData data) {
        this.data = data == null ? new DocumentData(Collections.<String, String>emptyMap()) : data;
        this.mrz = this.data.mrz();
        this.driverLicense = this.data.driverLicense();
        // A result here is only ever Empty or Valid; an SDK scan can also report Uncertain and
        // StageValid.
        this.state = this.data.isEmpty() ? State.Empty : State.Valid;
    }

    protected String get(String key) {
        return data.get(key);
    }

    protected DateResult date(String key) {
        return data.date(key);
    }
}
