// Stand-in for BlinkID's vendor camera key holder (not served): makes Camera2 keys for vendor tag names.
package vendor;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

public class VendorKeysBase {
    public static final class VendorKeyFactory {
        private VendorKeyFactory() {
        }

        @SuppressWarnings("unchecked")
        public static <T> CaptureRequest.Key<T> createCaptureRequestKey(String name, Class<?> type) {
            return new CaptureRequest.Key<>(name, (Class<T>) type);
        }

        @SuppressWarnings("unchecked")
        public static <T> CameraCharacteristics.Key<T> createCharacteristicsKey(String name, Class<?> type) {
            return new CameraCharacteristics.Key<>(name, (Class<T>) type);
        }
    }
}
