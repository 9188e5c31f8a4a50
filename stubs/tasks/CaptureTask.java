// Stand-in for CameraX's Camera2CameraControl task (not served): kind 2 completes the request options update on the stand-in camera.
package tasks;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import interop.InteropCameraControl;

public final class CaptureTask implements Runnable {
    public final InteropCameraControl control;
    public final CallbackToFutureAdapter.Completer completer;
    public final int kind;

    public CaptureTask(InteropCameraControl control, CallbackToFutureAdapter.Completer completer, int kind) {
        this.control = control;
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
