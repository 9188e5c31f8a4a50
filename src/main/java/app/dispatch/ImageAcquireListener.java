/*
 * Completes a future with the image that imageReader.c() returns when a is called. A null image,
 * or an IllegalStateException thrown by c(), fails the future instead.
 */
package app.dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class ImageAcquireListener implements z.w0.a_2 {
    public final CallbackToFutureAdapter.Completer callback;

    public ImageAcquireListener(CallbackToFutureAdapter.Completer completer) {
        this.callback = completer;
    }

    @Override
    public final void a(z.w0 imageReader) {
        CallbackToFutureAdapter.Completer completer = this.callback;
        try {
            androidx.camera.core.l_2 image = imageReader.c();
            if (image == null) {
                completer.setException(new IllegalStateException("Unable to acquire image"));
            } else if (!completer.set(image)) {
                image.close();
            }
        } catch (IllegalStateException e) {
            completer.setException(e);
        }
    }
}
