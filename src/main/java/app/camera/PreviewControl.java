/*
 * Declares the preview operations a camera controller exposes: start and stop, state queries,
 * focusing and focus areas, exposure lock, flash, and swapping the Camera.
 */
package app.camera;

import android.graphics.Rect;
import android.hardware.Camera;

public interface PreviewControl {
    void startPreview();
    boolean isRunning();
    boolean isStarted();
    boolean isAutoFocusing();
    void stopPreview();
    void focus();
    void cancelFocus();
    void setFocusAreas(Rect[] regions);
    void lockExposure();
    void unlockExposure();
    boolean isFlashOn();
    void setFlash(boolean turnOn);
    void setCamera(Camera camera);
}
