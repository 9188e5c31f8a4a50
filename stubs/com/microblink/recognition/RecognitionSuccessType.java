// Stand-in for BlinkID's scan outcome (not served); BlinkOverlayActivity reads the ordinal.
package com.microblink.recognition;

public enum RecognitionSuccessType {
    UNSUCCESSFUL,
    PARTIAL,
    SUCCESSFUL,
    STAGE_SUCCESSFUL
}
