// Stand-in for CameraX's camera control task (not served): kind 0 completes the session config update on the stand-in camera.
package app.camera.callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class ControlTask implements Runnable {
    public final CameraControlImpl control;
    public final CallbackToFutureAdapter.Completer completer;
    public final int kind;

    public ControlTask(CameraControlImpl control, CallbackToFutureAdapter.Completer completer, int kind) {
        this.control = control;
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
