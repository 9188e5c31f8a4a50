/*
 * Releases the SurfaceTexture the preview surface recorded and clears the reference. It does
 * nothing if none is recorded, so running it twice is harmless.
 */
package app.camera;

public class TextureReleaseTask implements Runnable {
    public final TextureListener listener;

    public TextureReleaseTask(TextureListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if(listener.surface.surfaceTexture != null) {
            listener.surface.surfaceTexture.release();
            listener.surface.surfaceTexture = null;
        }
    }
}
