// Stand-in for a BlinkID recognizer callback type (not served): told when a scan status dialog may close.
package com.microblink.entities.recognizers.blinkid.generic;

import android.os.Parcelable;

public interface a_2 extends Parcelable {
    void S();
}
