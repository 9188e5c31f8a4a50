/*
 * Builds vendor camera-characteristics keys by name through VendorKeyFactory: a Boolean for
 * phase-detection autofocus availability and an int array of available optical stabilization
 * operation modes. A metering key is created in the static block without being stored.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;

import vendor.VendorKeysBase;

public class SamsungCharacteristicKeys extends VendorKeysBase {

    static {
        // the metering key is created but not kept
        VendorKeyFactory.createCharacteristicsKey("samsung.android.control.meteringAvailableMode", int[].class);
    }

    /**
     * Reading this key from CameraCharacteristics gives null on devices that do not report it, so
     * callers must handle null.
     */
    public static final CameraCharacteristics.Key<Boolean> PAF_AVAILABLE_MODE =
            VendorKeyFactory.createCharacteristicsKey("samsung.android.control.pafAvailableMode", boolean.class);

    public static final CameraCharacteristics.Key<int[]> OIS_AVAILABLE_MODES =
            VendorKeyFactory.createCharacteristicsKey("samsung.android.lens.info.availableOpticalStabilizationOperationMode", int[].class);
}
