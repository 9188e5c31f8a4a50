// Stand-in for CameraX's CameraCaptureCallback under the name the capture copies use (not served).
package cameraimpl;

public abstract class CaptureCallback extends CameraCaptureCallback {
}
