// Stand-in for CameraX's CameraCaptureResult (not served): the result of one capture request.
package cameraimpl;

public interface CaptureResult {
    long getTimestamp();
}
