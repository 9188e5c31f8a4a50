/*
 * Picks a preview size that targets about Full HD at the aspect ratio of the requested width and
 * height. chooseSize returns the base strategy's default size when there is one. Otherwise it
 * passes the target ratio and pixel count to findBestSize. computeScore adds the pixel-count error
 * and the aspect-ratio error, each weighted by 1200.
 */
package app.camera;

import android.content.Context;
import android.hardware.Camera;

import camera.CameraType;

public class HighQualityCameraStrategy extends CameraStrategy {

    public HighQualityCameraStrategy(Camera camera, int cameraId, Context context) {
        super(camera, cameraId, context);
    }

    @Override
    public Camera.Size chooseSize(int selectedWidth, int selectedHeight, CameraType cameraType) {
        if (camera == null) {
            return null;
        }

        Camera.Size defaultRetVal = getDefaultSize(cameraType);
        if (defaultRetVal != null) {
            return defaultRetVal;
        }

        // In portrait, a 1080x1920 request becomes 1920x1080, so the target ratio is about 1.778,
        // not 0.5625.
        if (CameraHelper.orientation == 1) {
            //portrait
            // swap width and height (90 degree rotation)
            int tmp = selectedWidth;
            //noinspection SuspiciousNameCombination
            selectedWidth = selectedHeight;
            selectedHeight = tmp;
        }
        double aspectRatio = (double) selectedWidth / (double) selectedHeight;
        // Full HD pixel count
        long desiredResolution = 1920 * 1080;
        return findBestSize(camera, aspectRatio, desiredResolution, cameraType);
    }

    @Override
    public double computeScore(Camera.Size size, double desiredAspectRatio, long desiredResolution, CameraType cameraType) {
        if (!isSizeAllowed(size, cameraType)) {
            // Sizes that isSizeAllowed rejects get the largest possible double as their score.
            return Double.POSITIVE_INFINITY;
        }
        double retVal = 1200.0;

        double sizeResolution = (double) size.width * size.height;
        double resolutionErrorFactor = 1.0 - (sizeResolution / (double) desiredResolution);

        retVal *= Math.abs(resolutionErrorFactor);

        double sizeAspectRatio = (double) size.width / (double) size.height;
        double aspectRatioErrorFactor = 1.0 - (sizeAspectRatio / desiredAspectRatio);

        // A 1280x720 size against 1920x1080 at 16:9 gives 921600 / 2073600 ≈ 0.444. The pixel term
        // is 1200 × 0.556 ≈ 667 and the ratio term is 0, so the score is about 667. A 1920x1080
        // size against a 4:3 target scores 0 + 1200 × 0.333 = 400.
        retVal += 1200.0 * Math.abs(aspectRatioErrorFactor);



        return retVal;
    }

    @Override
    public void release() {
    }

    @Override
    public String toString() {
        return "HQ camera strategy!";
    }
}
