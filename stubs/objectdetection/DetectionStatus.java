// Stand-in for BlinkID's document detection status (not served).
package objectdetection;

public enum DetectionStatus {
    SUCCESS,
    FAIL,
    CAMERA_TOO_HIGH,
    PARTIAL_OBJECT
}
