package app.dispatch;

/**
 * Passes the next image from the reader to the completer.
 */
public final class ImageAcquireListener implements z.w0.a_2 {
    public final p0.b_2.a_2 callback;

    public ImageAcquireListener(p0.b_2.a_2 completer) {
        this.callback = completer;
    }

    @Override
    public final void a(z.w0 imageReader) {
        p0.b_2.a_2 completer = this.callback;
        try {
            androidx.camera.core.l_2 image = imageReader.c();
            if (image == null) {
                completer.c(new IllegalStateException("Unable to acquire image"));
            } else if (!completer.a(image)) {
                image.close();
            }
        } catch (IllegalStateException e) {
            completer.c(e);
        }
    }
}
