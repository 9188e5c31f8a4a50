// Stand-in for CameraX's CameraCaptureCallback (not served): told when a capture request completes.
package cameraimpl;

public abstract class CaptureCallback {
    public void onCaptureCompleted(CaptureResult result) {
    }
}
