// Stand-in for CameraX's CaptureCallbackContainer (not served): a session capture callback carried as a camera capture callback.
package app.camera.callbacks;

import android.hardware.camera2.CameraCaptureSession;

import cameraimpl.CameraCaptureCallback;

public final class CaptureCallbackContainer extends CameraCaptureCallback {
    public final CameraCaptureSession.CaptureCallback captureCallback;

    public CaptureCallbackContainer(CameraCaptureSession.CaptureCallback captureCallback) {
        this.captureCallback = captureCallback;
    }
}
