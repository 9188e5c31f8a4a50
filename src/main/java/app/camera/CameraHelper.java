/*
 * Holds static camera state that other code reads and sets: whether the display orientation can be
 * set, the current orientation (HighQualityCameraStrategy treats 1 as portrait), and an event
 * listener. It also maps product ids to names, adjusts a camera's display orientation for front or
 * back lenses, and copies a prefix of the id table.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.hardware.Camera;

import app.camera.ui.CameraEventListener;
import log.CameraLog;

public class CameraHelper {

    public static final int[] productIds = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    // whether setting the display orientation is supported
    public static boolean orientationSupported = false;

    // Android camera orientation
    public static int orientation;

    public static CameraEventListener listener = null;

    // get product name
    public static String getProductName(int productId) {
        switch (productId) {
            case 1:
                return "Pdf417Mobi";
            case 2:
                return "PhotoPay";
            case 3:
                return "MisaVio";
            case 4:
                return "BlinkInput";
            case 5:
                return "BlinkCard";
            case 6:
                return "DocumentVerification";
            case 7:
                return "Liveness";
            case 8:
                return "MicroblinkCore";
            case 9:
                return "InvalidProduct";
            default:
                // Ids outside 1 to 9 throw NullPointerException instead of returning a name.
                throw new NullPointerException();
        }
    }

    // set display orientation
    @SuppressLint("NewApi")
    public static void setDisplayOrientation(Camera camera, int cameraId, int displayRotation, boolean isFaceCamera) {
        // A null camera does nothing, and when orientation is unsupported the method only logs a
        // warning.
        if (camera != null) {
            if (orientationSupported) {
                // Front cameras are offset by 270 degrees and others by 90.
                int adjustedDegrees = isFaceCamera ? (displayRotation - 270) : (displayRotation - 90);
                // Adding 360 keeps the value non-negative before the modulo, e.g. 0 - 270 +
                // 360 = 90.
                int rotation = (adjustedDegrees + 360) % 360;
                // For a back camera at display rotation 180: 180 - 90 = 90, plus 360 gives 450,
                // and 450 % 360 gives 90.
                camera.setDisplayOrientation(rotation);
            } else {
                CameraLog.warn(CameraHelper.class, "Set DisplayOrientationMethod not supported.");
            }
        }
    }

    /**
     * Copies the first n ids. An n above 9 makes System.arraycopy throw IndexOutOfBoundsException,
     * and a negative n fails at allocation with NegativeArraySizeException.
     */
    public static int[] copyProductIds(int numberOfProductIds) {
        int[] copiedArray = new int[numberOfProductIds];
        System.arraycopy(productIds, 0, copiedArray, 0, numberOfProductIds);
        return copiedArray;
    }
}
