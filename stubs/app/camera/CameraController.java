// Stand-in for BlinkID's Camera2 controller (not served): the state the capture session callback and the preview
// surfaces read and write; the camera itself is a device that is not rebuilt here.
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.concurrent.atomic.AtomicBoolean;

public class CameraController {
    public interface SessionListener {
        void reportError(Throwable error);
    }

    public interface RequestSetting {
        void apply(CaptureRequest.Builder builder);
    }

    public interface LensController {
        void apply(CaptureRequest.Builder builder, float focusDistance);
    }

    public interface CaptureListener {
        void onSessionReady();
    }

    public static class FocusSettings {
        public boolean enabled;
        public float distance;
    }

    /** Preview surface owner that reaches its controller. */
    public static class SurfaceOwner implements PreviewSurface.PreviewOwner {
        public final CameraController controller;

        public SurfaceOwner(CameraController controller) {
            this.controller = controller;
        }
    }

    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final CameraStateMachine stateMachine = new CameraStateMachine();
    public final FocusSettings focusSettings = new FocusSettings();
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder requestBuilder;
    public CaptureRequest previewRequest;
    public RequestSetting exposureHandler;
    public RequestSetting whiteBalanceHandler;
    public LensController lensController;
    public SessionListener sessionListener;
    public CaptureListener captureListener;
    public boolean configuring;
    public boolean sessionConfigured;
    public boolean released;
    public boolean surfaceReady;

    public static void onSurfaceReady(CameraController controller) {
        controller.surfaceReady = true;
    }

    public void startRepeating() throws CameraAccessException {
        previewRequest = requestBuilder.build();
        captureSession.setRepeatingRequest(previewRequest, null, null);
    }

    public void submitRequest(CaptureRequest request) throws CameraAccessException {
        captureSession.capture(request, null, null);
    }
}
