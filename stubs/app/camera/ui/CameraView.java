// Stand-in for BlinkID's camera preview view (not served): the state CameraStateHandler reports into; the camera
// itself is a device that is not rebuilt here.
package app.camera.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import preview.PreviewListener;

public class CameraView extends FrameLayout {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public CameraEventListener listener;
    public PreviewListener previewListener;
    public boolean cameraOpened;
    public boolean startFailed;
    public boolean previewRunning;

    public CameraView(Context context) {
        super(context);
    }

    public void handlePaused() {
        previewRunning = false;
    }

    public void handleOpened() {
        previewRunning = true;
    }

    public void dispatchToListener(Runnable task) {
        mainHandler.post(task);
    }
}
