/*
 * Logs whether a PixelCopy request finished successfully, including the error code when it did
 * not.
 */
package app.capture;

import android.view.PixelCopy;

import camera.CameraLog;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    /**
     * Holds no state, so one shared instance serves every request.
     */
    public static final PixelCopyListener INSTANCE = new PixelCopyListener();

    @Override
    public final void onPixelCopyFinished(int result) {
        // 0 is PixelCopy.SUCCESS; any other code is logged as an error.
        if (result == 0) {
            CameraLog.debug("SurfaceViewImpl", "PreviewView.SurfaceViewImplementation.getBitmap() succeeded");
        } else {
            CameraLog.error("SurfaceViewImpl", "PreviewView.SurfaceViewImplementation.getBitmap() failed with error " + result);
        }
    }
}
