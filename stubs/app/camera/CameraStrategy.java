// Stand-in for BlinkID's Camera1 preview size strategy base (not served): picks the supported preview size with
// the lowest score.
package app.camera;

import android.content.Context;
import android.hardware.Camera;

import camera.CameraType;

public abstract class CameraStrategy {
    public final Camera camera;
    public final int cameraId;
    public final Context context;

    public CameraStrategy(Camera camera, int cameraId, Context context) {
        this.camera = camera;
        this.cameraId = cameraId;
        this.context = context;
    }

    public abstract Camera.Size chooseSize(int selectedWidth, int selectedHeight, CameraType cameraType);

    public abstract double computeScore(Camera.Size size, double desiredAspectRatio, long desiredResolution, CameraType cameraType);

    public abstract void release();

    /** A size fixed for this device and camera type; none is known here. */
    public Camera.Size getDefaultSize(CameraType cameraType) {
        return null;
    }

    /** Sizes under VGA are too small to read a document from. */
    public boolean isSizeAllowed(Camera.Size size, CameraType cameraType) {
        return (long) size.width * size.height >= 640L * 480L;
    }

    public Camera.Size findBestSize(Camera camera, double aspectRatio, long desiredResolution, CameraType cameraType) {
        Camera.Size best = null;
        double bestScore = Double.POSITIVE_INFINITY;
        for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
            double score = computeScore(size, aspectRatio, desiredResolution, cameraType);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }
}
