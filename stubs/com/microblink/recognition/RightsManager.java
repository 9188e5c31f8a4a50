// Stand-in for BlinkID's licence rights check (not served): answers as an unlicensed SDK, so every right is refused.
package com.microblink.recognition;

public final class RightsManager {
    private RightsManager() {
    }

    /** No licence key is made or accepted here, so no right is ever granted. */
    public static boolean d(Right right) {
        return false;
    }

    /** Thrown where a licensed SDK would start the camera scan. */
    public static void requireCameraScan() {
        if (!d(Right.ALLOW_CAMERA_SCAN)) {
            throw new LicenceException("BlinkID is not licensed: the camera scan does not start");
        }
    }

    public static class LicenceException extends RuntimeException {
        public LicenceException(String message) {
            super(message);
        }
    }
}
