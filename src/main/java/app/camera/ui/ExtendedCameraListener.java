/*
 * Extends the error-aware camera listener with a readiness callback annotated for API level M.
 */
package app.camera.ui;

import android.annotation.TargetApi;
import android.os.Build;

public interface ExtendedCameraListener extends CameraEventListener {
    @TargetApi(Build.VERSION_CODES.M)
    void onReady();
}
