// Stand-in for CameraX's no-op session capture callback (not served): ignores every capture event.
package app.camera.callbacks;

import android.hardware.camera2.CameraCaptureSession;

public final class NoOpCaptureCallback extends CameraCaptureSession.CaptureCallback {
}
