package app.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.List;

import app.camera.callbacks.CaptureSessionHandle;
import app.camera.callbacks.IndexedConsumer;

import v.SessionStartQuirk;

import z.DeferrableSurface;

/**
 * Tracks one pending capture completer, plus a release future that waits only when the
 * session-start quirk is present.
 */
public class CaptureSessionController {
    public final Object lock = new Object();
    public final l8.ListenableFuture<Void> releaseFuture;
    public final boolean hasSessionSupport;
    public final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureStarted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, long timestamp, long frameNumber) {
            p0.FutureAdapter.Completer<Void> completer = CaptureSessionController.this.pendingCompleter;
            // Completes on the first capture start, then clears the completer so later starts have
            // no effect.
            if (completer != null) {
                completer.set(null);
                CaptureSessionController.this.pendingCompleter = null;
            }
        }

        @Override
        public void onCaptureSequenceAborted(CameraCaptureSession cameraCaptureSession, int sequenceId) {
            p0.FutureAdapter.Completer<Void> completer = CaptureSessionController.this.pendingCompleter;
            // On abort, marks the completer attempted and cancels its future. It is released only
            // if that cancel succeeded.
            if (completer != null) {
                completer.attempted = true;
                p0.FutureAdapter.AdapterFuture<Void> future = completer.future;
                // Equivalent to future != null && future.delegate.cancel(true).
                if ((future == null || !future.delegate.cancel(true)) ? false : true) {
                    completer.release();
                }
                CaptureSessionController.this.pendingCompleter = null;
            }
        }
    };
    public p0.FutureAdapter.Completer<Void> pendingCompleter;
    public boolean closed;

    public CaptureSessionController(ServiceHolder provider) {
        boolean annex = provider.hasFeature(SessionStartQuirk.class);
        this.hasSessionSupport = annex;
        // Without the quirk, releaseFuture is already complete, so nothing waits on it.
        if (annex) {
            this.releaseFuture = p0.FutureAdapter.getFuture(new IndexedConsumer(this, 2));
        } else {
            this.releaseFuture = c0.FutureUtils.immediateFuture(null);
        }
    }

    public l8.ListenableFuture<Void> configure(CameraDevice device, u.SessionConfig config, List<DeferrableSurface> deferredSurfaces, List<CaptureSessionHandle> captureSessions, SessionStateCallback callback) {
        // Opening is deferred until every given session's pending future completes, then runs on
        // the ExecutorProvider executor.
        List<l8.ListenableFuture<Void>> futures = new ArrayList<l8.ListenableFuture<Void>>();
        for (CaptureSessionHandle captureSession : captureSessions) {
            futures.add(captureSession.getPendingFuture());
        }
        l8.ListenableFuture future = c0.FutureUtils.combine(futures);
        c0.FutureChain transform = c0.FutureChain.from(future);
        return transform.transformAsync(new SessionConfigureFunction(callback, device, config, deferredSurfaces), app.dispatch.ExecutorProvider.executor());
    }

    public interface SessionStateCallback {
    }
}
