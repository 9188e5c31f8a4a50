// Stand-in for BlinkID's capture session callback base (not served).
package app.camera;

import android.hardware.camera2.CameraCaptureSession;

public abstract class CameraSessionCallbacks extends CameraCaptureSession.StateCallback {
}
