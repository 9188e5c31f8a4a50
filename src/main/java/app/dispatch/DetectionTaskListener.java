/*
 * Shared, stateless failure listener for face detection tasks; it only writes the exception, with
 * its stack trace, to the error log under the CameraXSource tag.
 */
package app.dispatch;

import android.util.Log;

/**
 * Logs a face detection that failed; the frame is released by the success side.
 */
public final class DetectionTaskListener implements z6.c_2 {
    public static final DetectionTaskListener INSTANCE = new DetectionTaskListener();

    @Override
    public void g(Exception exception) {
        Log.e("CameraXSource", "Face detection failed", exception);
    }
}
