// Stand-in for CameraX's Camera2CapturePipeline (not served): the listener whose completer waits for a 3A result.
package app.camera.callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class CapturePipeline {
    public static class ResultListener {
        public CallbackToFutureAdapter.Completer completer;
    }
}
