package app.camera2;

import android.hardware.camera2.CameraCharacteristics;

import t.SurfaceProvider;

import app.dispatch.Logger;

/**
 * An availability implementation specific to {@link CameraCharacteristics#FLASH_INFO_AVAILABLE}.
 */
public final class FlashAvailability {
    /** Returns {@code true} if the camera has a flash unit. */
    public static boolean isFlashAvailable(SurfaceProvider surfaceProvider) {
        Boolean hasFlashUnit =
                surfaceProvider.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // A missing key is logged and treated as no flash. The null check comes before unboxing to
        // avoid a NullPointerException.
        if (hasFlashUnit == null) {
            Logger.warn("FlashAvailability", "Characteristics did not contain key FLASH_INFO_AVAILABLE. "
                    + "Flash is not available.");
        }
        return hasFlashUnit != null && hasFlashUnit;
    }
}
