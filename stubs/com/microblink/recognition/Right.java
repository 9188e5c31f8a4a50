// Stand-in for BlinkID's licence rights (not served).
package com.microblink.recognition;

public enum Right {
    ALLOW_IMAGE_UPLOAD,
    ALLOW_CAMERA_SCAN
}
