// Stand-in for CameraX's ComboCameraCaptureCallback (not served): several capture callbacks told as one.
package cameraimpl;

import java.util.ArrayList;
import java.util.List;

public final class ComboCaptureCallback extends CameraCaptureCallback {
    public final List<CameraCaptureCallback> callbacks = new ArrayList<>();

    @Override
    public void onCaptureCompleted(CaptureResult result) {
        for (CameraCaptureCallback callback : callbacks) {
            callback.onCaptureCompleted(result);
        }
    }
}
