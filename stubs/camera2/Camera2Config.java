// Stand-in for CameraX's Camera2ImplConfig options (not served): the request template and the session capture callback.
package camera2;

import android.hardware.camera2.CameraCaptureSession;

import z.Config;

public final class Camera2Config {
    public static final Config.Option<Integer> TEMPLATE_TYPE_OPTION = new Config.Option<>("camera2.captureRequest.templateType", null);
    public static final Config.Option<CameraCaptureSession.CaptureCallback> SESSION_CAPTURE_CALLBACK_OPTION = new Config.Option<>("camera2.cameraCaptureSession.captureCallback", null);
}
