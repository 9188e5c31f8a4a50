/*
 * Opens capture sessions only after earlier ones settle: configure gathers each given session's
 * pending future, waits for all of them to finish, and then runs SessionConfigureFunction on the
 * camera executor to open the new session. A device quirk decides whether releaseFuture stays
 * pending until resolved by a callback or is complete from the start. The shared pendingCompleter
 * is resolved by captureCallback on the first capture start, or cancelled on a sequence abort,
 * then cleared.
 */
package app.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.List;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.camera.callbacks.CaptureSessionHandle;
import app.camera.callbacks.IndexedConsumer;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import v.SessionStartQuirk;

import z.DeferrableSurface;

public class CaptureSessionController {
    public final Object lock = new Object();
    public final ListenableFuture<Void> releaseFuture;
    public final boolean hasSessionSupport;
    public final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureStarted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, long timestamp, long frameNumber) {
            // Reading the field into a local keeps the null check and both calls on the same
            // completer; the first started capture completes its future with null and clears the
            // field, so later starts do nothing.
            CallbackToFutureAdapter.Completer<Void> completer = CaptureSessionController.this.pendingCompleter;
            if (completer != null) {
                completer.set(null);
                CaptureSessionController.this.pendingCompleter = null;
            }
        }

        @Override
        public void onCaptureSequenceAborted(CameraCaptureSession cameraCaptureSession, int sequenceId) {
            CallbackToFutureAdapter.Completer<Void> completer = CaptureSessionController.this.pendingCompleter;
            // On abort, cancels the completer's future, then clears it so later aborts have no
            // effect.
            if (completer != null) {
                completer.setCancelled();
                CaptureSessionController.this.pendingCompleter = null;
            }
        }
    };
    public CallbackToFutureAdapter.Completer<Void> pendingCompleter;
    public boolean closed;

    public CaptureSessionController(ServiceHolder provider) {
        boolean annex = provider.hasFeature(SessionStartQuirk.class);
        this.hasSessionSupport = annex;
        if (annex) {
            // With the quirk, the future comes from CallbackToFutureAdapter with an
            // IndexedConsumer over this controller as resolver; without it, the future is already
            // complete with null.
            this.releaseFuture = CallbackToFutureAdapter.getFuture(new IndexedConsumer(this, 2));
        } else {
            this.releaseFuture = Futures.immediateFuture(null);
        }
    }

    public ListenableFuture<Void> configure(CameraDevice device, u.SessionConfig config, List<DeferrableSurface> deferredSurfaces, List<CaptureSessionHandle> captureSessions, SessionStateCallback callback) {
        List<ListenableFuture<Void>> futures = new ArrayList<ListenableFuture<Void>>();
        for (CaptureSessionHandle captureSession : captureSessions) {
            futures.add(captureSession.getPendingFuture());
        }
        // successfulAsList succeeds even when some inputs fail, putting null in their place, so
        // one failed earlier session does not stop the new one from opening.
        ListenableFuture future = Futures.successfulAsList(futures);
        // The function runs after every pending future is done, and the future it returns becomes
        // the result of configure.
        return Futures.transformAsync(future, new SessionConfigureFunction(callback, device, config, deferredSurfaces), camera.ExecutorProvider.executor());
    }

    public interface SessionStateCallback {
    }
}
