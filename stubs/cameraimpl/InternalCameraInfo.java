// Stand-in for CameraX's CameraInfoInternal (not served): a camera's lens facing and its capture callbacks, each run on its executor when a capture completes.
package cameraimpl;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import camera.CameraDescriptor;

public class InternalCameraInfo implements CameraDescriptor {
    public final int lensFacing;
    public final Map<CaptureCallback, Executor> captureCallbacks = new LinkedHashMap<>();

    public InternalCameraInfo(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    @Override
    public Integer getLensFacing() {
        return lensFacing;
    }

    public synchronized void addCaptureCallback(Executor executor, CaptureCallback callback) {
        captureCallbacks.put(callback, executor);
    }

    public synchronized void removeCaptureCallback(CaptureCallback callback) {
        captureCallbacks.remove(callback);
    }

    /**
     * This stub delivers results itself from a copy taken under the lock, whereas in CameraX the
     * camera's capture session delivers them.
     */
    public void onCaptureCompleted(CaptureResult result) {
        Map<CaptureCallback, Executor> callbacks;
        synchronized (this) {
            callbacks = new LinkedHashMap<>(captureCallbacks);
        }
        for (Map.Entry<CaptureCallback, Executor> entry : callbacks.entrySet()) {
            entry.getValue().execute(() -> entry.getKey().onCaptureCompleted(result));
        }
    }
}
