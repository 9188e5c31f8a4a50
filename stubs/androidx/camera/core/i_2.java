// Stand-in for CameraX's take-picture future callback (not served): a failed capture fails the picture's completer.
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.FutureCallback;

public class i_2 implements FutureCallback<Object> {
    public final h_2 imageCapture;
    public final CallbackToFutureAdapter.Completer completer;

    public i_2(h_2 imageCapture, CallbackToFutureAdapter.Completer completer) {
        this.imageCapture = imageCapture;
        this.completer = completer;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable error) {
        completer.setException(error);
    }
}
