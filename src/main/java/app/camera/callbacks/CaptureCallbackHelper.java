package app.camera.callbacks;

import android.hardware.camera2.CameraCaptureSession;

import java.util.List;
import java.util.Objects;

import cameraimpl.CameraCaptureCallback;
import cameraimpl.ComboCaptureCallback;

/**
 * Converts camera capture callbacks into {@link CameraCaptureSession.CaptureCallback}s.
 */
public final class CaptureCallbackHelper {

    /**
     * Adds the session capture callback for {@code callback} to {@code list}.
     *
     * @param callback the camera capture callback to convert
     * @param list the output list of session capture callbacks
     */
    public static void addCaptureCallback(CameraCaptureCallback callback, List<CameraCaptureSession.CaptureCallback> list) {
        // A ComboCaptureCallback is never expanded: it always throws here, and nothing is added to
        // list.
        if (callback instanceof ComboCaptureCallback) {
            ComboCaptureCallback comboCallback = (ComboCaptureCallback) callback;
            Objects.requireNonNull(comboCallback);
            throw null;
        } else if (callback instanceof CaptureCallbackContainer) {
            CaptureCallbackContainer container = (CaptureCallbackContainer) callback;
            // A container's wrapped session callback is added as is, so wrapping and unwrapping
            // return the same object.
            list.add(container.captureCallback);
        } else {
            // Any other callback gets its own new adapter, so adding one callback twice gives two
            // entries.
            CaptureCallbackAdapter adapter = new CaptureCallbackAdapter(callback);
            list.add(adapter);
        }
    }

}
