// Stand-in for CameraX's SynchronizedCaptureSession (not served): a capture session and the future of its pending close.
package app.camera.callbacks;

import com.google.common.util.concurrent.ListenableFuture;

public interface CaptureSessionHandle {
    ListenableFuture<Void> getPendingFuture();
}
