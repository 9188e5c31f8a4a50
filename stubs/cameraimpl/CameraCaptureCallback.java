// Stand-in for CameraX's CameraCaptureCallback (not served): told when a capture request completes.
package cameraimpl;

public abstract class CameraCaptureCallback {
    public void onCaptureCompleted(CaptureResult result) {
    }
}
