/*
 * Completes a future's completer with null when a capture finishes, then unregisters itself from
 * the camera info so it fires only once.
 */
package app.capture;

import camera.CameraDescriptor;
import cameraimpl.CaptureCallback;
import cameraimpl.CaptureResult;
import cameraimpl.InternalCameraInfo;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public class CaptureCompletionCallback extends CaptureCallback {
    public final CallbackToFutureAdapter.Completer captureCallback;

    public final CameraDescriptor cameraControl;

    @Override
    public void onCaptureCompleted(CaptureResult result) {
        // The future is resolved before removal, so waiters are released even if unregistering
        // throws.
        captureCallback.set(null);
        ((InternalCameraInfo) cameraControl).removeCaptureCallback(this);
    }

    public CaptureCompletionCallback(androidx.camera.view.a_2 streamObserver, CallbackToFutureAdapter.Completer completer, CameraDescriptor cameraInfo) {
        super();
        this.captureCallback = completer;
        this.cameraControl = cameraInfo;
    }
}
