package app.camera;

import android.graphics.SurfaceTexture;

/**
 * Only records the texture; readiness is reported later by a size change.
 */
public class TextureAvailableTask implements Runnable {
    public final TextureListener listener;
    public final SurfaceTexture texture;

    public TextureAvailableTask(TextureListener listener, SurfaceTexture texture) {
        this.listener = listener;
        this.texture = texture;
    }

    @Override
    public void run() {
        listener.surface.surfaceTexture = texture;
    }
}
