/*
 * Detects a device auto-exposure quirk once at construction, and when it is present and a manual
 * AF trigger is in use, scans capture requests for an auto-exposure mode that fires the flash.
 */
package app.camera2;

import android.hardware.camera2.CaptureRequest;

import java.util.List;

import v.AeModeDeviceQuirk;

import v.DeviceUtils;

public class AeModeQuirk {
    public final boolean aeModeSupported;

    public AeModeQuirk() {
        aeModeSupported = (AeModeDeviceQuirk) DeviceUtils.get(AeModeDeviceQuirk.class) != null;
    }

    public boolean hasAutoExposureRequest(List<CaptureRequest> requests, boolean manualAfTrigger) {
        if (!aeModeSupported || !manualAfTrigger) {
            return false;
        }
        for (CaptureRequest request : requests) {
            // Modes 2 and 3 are CONTROL_AE_MODE_ON_AUTO_FLASH and CONTROL_AE_MODE_ON_ALWAYS_FLASH,
            // and the first such request ends the scan with true.
            int aeMode = request.get(CaptureRequest.CONTROL_AE_MODE).intValue();
            if (aeMode == 2 || aeMode == 3) {
                return true;
            }
        }
        return false;
    }
}
