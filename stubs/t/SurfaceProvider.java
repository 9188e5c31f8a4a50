// Stand-in for CameraX's CameraCharacteristicsCompat (not served): a camera's characteristics by key; the stand-in camera lists only those a run gives it.
package t;

import android.hardware.camera2.CameraCharacteristics;

import java.util.HashMap;
import java.util.Map;

public class SurfaceProvider {
    public final Map<CameraCharacteristics.Key<?>, Object> values = new HashMap<>();

    public <T> void put(CameraCharacteristics.Key<T> key, T value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(CameraCharacteristics.Key<T> key) {
        return (T) values.get(key);
    }
}
