package app.camera;

import android.graphics.SurfaceTexture;

/**
 * As on availability, a size change records the texture and reports the surface as ready.
 */
public class TextureSizeChangedTask implements Runnable {
    public final TextureListener listener;
    public final SurfaceTexture texture;

    public TextureSizeChangedTask(TextureListener listener, SurfaceTexture texture) {
        this.listener = listener;
        this.texture = texture;
    }

    @Override
    public void run() {
        listener.surface.surfaceTexture = texture;
		CameraController.onSurfaceReady(((CameraController.SurfaceOwner) listener.surface.owner).controller);
    }
}
