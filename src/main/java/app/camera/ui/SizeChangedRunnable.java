/*
 * Main-handler task that delivers one preview size change, captured at construction, to the
 * CameraView's preview listener.
 */
package app.camera.ui;

import preview.PreviewListener;

public class SizeChangedRunnable implements Runnable {

    public final CameraStateHandler stateHandler;
    public final int width;
    public final int height;

    public SizeChangedRunnable(CameraStateHandler stateHandler, int width, int height) {
        this.stateHandler = stateHandler;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // The listener is read when the task runs; if none is set then, the change is dropped.
        PreviewListener previewListener = this.stateHandler.owner.previewListener;
        if (previewListener != null) {
            previewListener.onPreviewSizeChanged(width, height);
        }
    }
}
