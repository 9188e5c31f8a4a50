/*
 * Reacts to the outcome of configuring a camera capture session by updating fields shared on the
 * CameraController. On failure it clears the session, resets the state machine and reports an
 * error. On success it stores the session, then fills the controller's request builder with auto
 * control, exposure, white balance and lens focus settings. It then starts the repeating request,
 * notifies the capture listener and submits the preview request three times.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import log.CameraLog;

/**
 * Capture session listener
 */
public class CaptureSessionCallback extends CameraSessionCallbacks {

    public CaptureSessionCallback(CameraController controller) {
        this.controller = controller;
    }

    public final CameraController controller;

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        // All configuration flags end up false, so the controller treats the session as neither in
        // progress nor ready.
        controller.captureSession = null;
        controller.stateMachine.reset();
        controller.configuring = false;
        controller.sessionConfigured = false;
        controller.sessionListener.reportError(new RuntimeException(
                "Failed to configure camera capture session"));
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        // A session that arrives after the controller was released is neither stored nor used.
        if (controller.released) {
            return;
        }
        controller.captureSession = session;
        controller.configuring = false;
        controller.sessionConfigured = true;

        final CameraStateMachine stateMachine = controller.stateMachine;
        // Capturing starts only when the state machine is available and its state equals 5.
        // Otherwise the session stays stored but no requests are sent.
        if ((!stateMachine.isAvailable() || stateMachine.state != 5) ||
                controller.captureSession == null) {
            return;
        }

        try {
            controller.requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            controller.exposureHandler.apply(controller.requestBuilder);
            controller.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            controller.requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_AUTO);
            controller.whiteBalanceHandler.apply(controller.requestBuilder);
            // An enabled focus setting with distance 0 is rewritten to 0.2 in the shared
            // focusSettings before the lens controller applies it.
            if (controller.focusSettings.enabled && controller.focusSettings.distance == 0f) {
                controller.focusSettings.distance = 0.2f;
            }
            controller.lensController.apply(controller.requestBuilder,
                    controller.focusSettings.distance);

            // Runs after all builder settings are applied, so the repeating request carries them.
            // The listener hears of readiness before the three preview submissions.
            controller.startRepeating();
            if (controller.captureListener != null) {
                controller.captureListener.onSessionReady();
            }
            for (int i = 0; i < 3; i++) {
                controller.submitRequest(controller.previewRequest);
            }
        } catch (CameraAccessException e) {
            CameraLog.logError(controller, e, "Failed to start capturing frames");
            controller.sessionListener.reportError(e);
        } catch (IllegalStateException e) {
            Log.wtf(CameraLog.getTag(controller),
                    CameraLog.format("Camera session was just created and is already invalid?!?", new Object[0]), e);
            controller.sessionListener.reportError(e);
        }
    }
}
