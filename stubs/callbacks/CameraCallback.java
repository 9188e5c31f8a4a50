// Stand-in for BlinkID's camera events callback (not served).
package callbacks;

import android.graphics.Rect;

public interface CameraCallback {
    void onCameraPreviewStarted();

    void onCameraPreviewStopped();

    void onAutofocusFailed();

    void onAutofocusStarted(Rect[] focusAreas);

    void onAutofocusStopped(Rect[] focusAreas);
}
