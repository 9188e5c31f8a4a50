/*
 * Builds copies of capture configs with the flash forced off, and when a device flash quirk is
 * present and a manual AF trigger is in use, checks capture requests for torch mode.
 */
package app.camera2;

import android.hardware.camera2.CaptureRequest;

import java.util.List;

import v.FocusSettings;

import v.DeviceUtils;

import z.CaptureConfig;
import z.Config;
import z.DeferrableSurface;
import z.ImmutableOptions;
import z.MutableOptions;

public class FlashQuirk {
    public final boolean flashModeSupported;

    public FlashQuirk() {
        flashModeSupported = DeviceUtils.get(FocusSettings.class) != null;
    }

    /**
     * Copies the template type, surfaces and implementation options of the request, then adds
     * FLASH_MODE set to 0, FLASH_MODE_OFF, at OPTIONAL priority after the copied options.
     */
    public CaptureConfig applyFlashOff(CaptureConfig request) {
        CaptureConfig.Builder builder = new CaptureConfig.Builder();
        builder.templateType = request.templateType;

        for (DeferrableSurface surface : request.getSurfaces()) {
            builder.surfaces.add(surface);
        }

        builder.addImplementationOptions(request.implementationOptions);
        MutableOptions parameters = MutableOptions.create();
        parameters.insertOption(r.RequestOptions.createOption(CaptureRequest.FLASH_MODE), Config.Priority.OPTIONAL, Integer.valueOf(0));
        Config config = ImmutableOptions.from(parameters);
        builder.addImplementationOptions(new r.RequestOptions(config));
        return builder.build();
    }

    public boolean hasFlashOnRequest(List<CaptureRequest> requests, boolean manualAfTrigger) {
        if (!flashModeSupported || !manualAfTrigger) {
            return false;
        }
        for (CaptureRequest request : requests) {
            Integer flashMode = request.get(CaptureRequest.FLASH_MODE);
            // FLASH_MODE 2 is FLASH_MODE_TORCH, and a request without a flash mode counts as not
            // using the torch.
            if (flashMode != null && flashMode.intValue() == 2) {
                return true;
            }
        }
        return false;
    }
}
