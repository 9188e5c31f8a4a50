// Stand-in for CameraX's CaptureSession (not served): opening a session on the stand-in camera completes at once with its surfaces.
package app.camera.callbacks;

import android.hardware.camera2.CameraDevice;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

import u.SessionConfig;

public class CaptureSessionImpl {
    public final List<Object> openedSurfaces = new ArrayList<>();

    public static ListenableFuture<Void> openSession(CaptureSessionImpl session, CameraDevice device, SessionConfig config, List surfaces) {
        session.openedSurfaces.clear();
        session.openedSurfaces.addAll(surfaces);
        return Futures.immediateFuture(null);
    }
}
