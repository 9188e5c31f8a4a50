/*
 * Runs after every pending session future has finished, ignores their results, and opens the new
 * session on the CaptureSessionImpl found as the target of the given callback. The callback must
 * be a CallbackDispatcher whose target is a CaptureSessionImpl, or the casts fail.
 */
package app.camera2;

import android.hardware.camera2.CameraDevice;

import java.util.List;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import app.camera.callbacks.CallbackDispatcher;

import app.camera.callbacks.CaptureSessionImpl;

public final class SessionConfigureFunction implements AsyncFunction {

    public final CaptureSessionController.SessionStateCallback callback;
    public final CameraDevice device;
    public final u.SessionConfig config;
    public final List surfaces;

    public SessionConfigureFunction(CaptureSessionController.SessionStateCallback controller, CameraDevice cameraDevice, u.SessionConfig sessionConfig, List list) {
        this.callback = controller;
        this.device = cameraDevice;
        this.config = sessionConfig;
        this.surfaces = list;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        CaptureSessionController.SessionStateCallback controller = this.callback;
        CameraDevice cameraDevice = this.device;
        u.SessionConfig sessionConfig = this.config;
        List list = this.surfaces;
        // Holds one result per earlier session, with null where that session's future failed, and
        // none of it affects how the new session is opened.
        List results = (List) obj;
        // The future returned by openSession becomes the future that configure hands back to its
        // caller.
        return CaptureSessionImpl.openSession((CaptureSessionImpl) ((CallbackDispatcher) controller).target, cameraDevice, sessionConfig, list);
    }
}
