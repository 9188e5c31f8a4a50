// Stand-in for BlinkID's camera info (not served).
package app.camera;

public class CameraInfo {
    public final int sensorOrientation;

    public CameraInfo(int sensorOrientation) {
        this.sensorOrientation = sensorOrientation;
    }
}
