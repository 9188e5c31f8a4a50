/*
 * Camera callback contract that also receives errors as a Throwable.
 */
package app.camera.ui;

import callbacks.CameraCallback;

public interface CameraEventListener extends CameraCallback {
    void onError(Throwable throwable);
}
