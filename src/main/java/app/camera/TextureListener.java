/*
 * Relays TextureView events to the preview surface. On availability or a size change it posts a
 * task that records the texture and reports the surface as ready, unless the owning controller is
 * stopped. On destruction it posts a release task.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class TextureListener implements TextureView.SurfaceTextureListener {
    public final PreviewSurface surface;

    public TextureListener(PreviewSurface surface) {
        this.surface = surface;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if(!((CameraController.SurfaceOwner) this.surface.owner).controller.stopped.get()) {
            this.surface.handler.post(new TextureAvailableTask(this, surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if(!((CameraController.SurfaceOwner) this.surface.owner).controller.stopped.get()) {
            this.surface.handler.post(new TextureSizeChangedTask(this, surface));
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        // With no executor, returning true lets the TextureView release the texture itself.
        if (this.surface.handler == null) {
            return true;
        }
        this.surface.handler.post(new TextureReleaseTask(this));
        // Returning false leaves the texture alive for the posted task to release.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


}
