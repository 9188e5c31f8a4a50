// Stand-in for CameraX's CaptureCallbackAdapter (not served): tells a camera capture callback when a session capture completes.
package app.camera.callbacks;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import cameraimpl.CameraCaptureCallback;

public final class CaptureCallbackAdapter extends CameraCaptureSession.CaptureCallback {
    public final CameraCaptureCallback callback;

    public CaptureCallbackAdapter(CameraCaptureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        long timestamp = result.get(android.hardware.camera2.CaptureResult.SENSOR_TIMESTAMP) == null ? -1L : result.get(android.hardware.camera2.CaptureResult.SENSOR_TIMESTAMP);
        // Only the sensor timestamp, or -1 if it is missing, goes on here, whereas CameraX passes
        // on the whole capture result.
        callback.onCaptureCompleted(() -> timestamp);
    }
}
