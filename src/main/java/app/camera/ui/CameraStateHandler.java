/*
 * Turns camera session events into updates of a CameraView. It calls the view's handlers, keeps
 * the view's cameraOpened and startFailed flags current, and forwards start, stop, size and error
 * events to the view's listeners. These notifications are handed off through dispatchToListener or
 * mainHandler rather than called inline, and each task checks state again when it runs.
 */
package app.camera.ui;

import camera.CameraSession;
import log.CameraLog;

public class CameraStateHandler implements CameraSession.CameraSessionListener {
    public final CameraView owner;

    public CameraStateHandler(CameraView owner) {
        this.owner = owner;
    }
    public void onPaused() {
        this.owner.handlePaused();
        this.owner.cameraOpened = false;
        if (this.owner.listener != null) {
            this.owner.dispatchToListener(new Runnable() {
                public void run() {
                    // The flag is checked again when the task runs, so a stop notice is dropped if
                    // the camera was reopened in between; onOpened does the same check in reverse.
                    if (!CameraStateHandler.this.owner.cameraOpened && CameraStateHandler.this.owner.listener != null) {
                        CameraStateHandler.this.owner.listener.onCameraPreviewStopped();
                    }

                }
            });
        }

    }

    public void onOpened() {
        this.owner.handleOpened();
        this.owner.cameraOpened = true;
        if (this.owner.listener != null) {
            this.owner.dispatchToListener(new Runnable() {
                public void run() {
                    if (CameraStateHandler.this.owner.cameraOpened && CameraStateHandler.this.owner.listener != null) {
                        CameraStateHandler.this.owner.listener.onCameraPreviewStarted();
                    }

                }
            });
        }

    }

    public void onSizeChanged(int width, int height) {
        // Size changes reach the preview listener only through the main handler;
        // SizeChangedRunnable carries the values.
        this.owner.mainHandler.post(new SizeChangedRunnable(this, width, height));
    }

    public void onError(final Throwable error) {
        CameraLog.error(this.owner, error, "Exception caught on camera startup");
        this.owner.cameraOpened = false;
        this.owner.startFailed = true;
        this.owner.mainHandler.post(new Runnable() {
            public void run() {
                // The listener is read when the task runs, not when the error happened.
                if (CameraStateHandler.this.owner.listener != null) {
                    CameraStateHandler.this.owner.listener.onError(error);
                }

            }
        });
    }
}
