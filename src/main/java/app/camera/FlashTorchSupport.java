/*
 * Holds torch state for a camera: whether the device reports a flash unit, plus atomic fields for
 * a pending callback, a switching flag and a request counter that can be shared across threads.
 * Here only readFlashInfo writes a value, and it sets torchAvailable.
 */
package app.camera;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCharacteristics;

import callback.BooleanCallback;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@TargetApi(value = 21)
public class FlashTorchSupport {

    public boolean torchAvailable = false;
    public AtomicReference<BooleanCallback> torchMode = new AtomicReference<BooleanCallback>(null);
    public AtomicBoolean torchSwitching = new AtomicBoolean(false);
    public AtomicInteger torchRequestCount = new AtomicInteger(0);

    /**
     * Synchronously reads the information about the flash device and related torch support.
     *
     * @param cameraCharacteristics characteristics to read the information from.
     */
    public void readFlashInfo(CameraCharacteristics cameraCharacteristics) {
        // A missing FLASH_INFO_AVAILABLE value is treated as a device failure and throws, rather
        // than being read as false.
        Boolean torchAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (torchAvailable == null) {
            throw new RuntimeException(
                    "Unable to obtain information about LED torch availability. This is a bug in device!");
        }
        this.torchAvailable = torchAvailable.booleanValue();
    }
}
