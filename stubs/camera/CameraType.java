// Stand-in for BlinkID's camera choice (not served).
package camera;

public enum CameraType {
    CAMERA_DEFAULT,
    CAMERA_BACKFACE,
    CAMERA_FRONTFACE
}
