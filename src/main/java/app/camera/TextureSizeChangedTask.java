package app.camera;

import android.graphics.SurfaceTexture;

/**
 * Unlike availability, a size change also reports the surface as ready to the controller.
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
