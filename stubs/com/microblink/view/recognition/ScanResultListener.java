// Stand-in for BlinkID's scan result listener (not served): where a licensed scan delivers its result.
package com.microblink.view.recognition;

import com.microblink.recognition.RecognitionSuccessType;

public interface ScanResultListener {
    void onScanningDone(RecognitionSuccessType status);

    void onUnrecoverableError(Throwable throwable);
}
