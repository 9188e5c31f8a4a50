package app.camera;

import android.graphics.SurfaceTexture;

/**
 * Records the texture and reports the surface as ready to the controller.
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
        CameraController.onSurfaceReady(((CameraController.SurfaceOwner) listener.surface.owner).controller);
    }
}
