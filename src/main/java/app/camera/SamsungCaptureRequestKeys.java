/*
 * Builds two vendor capture-request keys by name through VendorKeyFactory, both holding integer
 * values, for the phase-detection autofocus mode and the optical stabilization operation mode. A
 * third, metering, key is created in the static block without being stored.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;

import vendor.VendorKeysBase;

public class SamsungCaptureRequestKeys extends VendorKeysBase {

    static {
        // the metering key is created but not kept
        VendorKeyFactory.createCaptureRequestKey("samsung.android.control.meteringMode", int.class);
    }

    /**
     * Created once at class initialization, after the static block, because Java runs static
     * initializers in source order.
     */
    public static final CaptureRequest.Key<Integer> PAF_MODE =
            VendorKeyFactory.createCaptureRequestKey("samsung.android.control.pafMode", int.class);

    public static final CaptureRequest.Key<Integer> OIS_MODE =
            VendorKeyFactory.createCaptureRequestKey("samsung.android.lens.opticalStabilizationOperationMode", int.class);
}
