/*
 * Tracks the surface the camera preview can draw on, whether it comes from a SurfaceHolder or from
 * a TextureView's SurfaceTexture, together with its size. The object serves as both kinds of
 * callback, as the two getters return it. When a surface appears it records the surface and size
 * and calls onSurfaceAvailable on previewController, which it casts to PreviewSurfaceHost. Texture
 * events are moved onto the handler executor and are skipped while the host's controller is
 * closing. hasSurface reports whether a usable surface of positive size is known.
 */
package app.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.WindowManager;

public class PreviewSurface2 implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener, PreviewSurfaceProvider {

    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    public SurfaceHolder surfaceHolder = null;
    public SurfaceTexture surfaceTexture = null;
    public CameraHost cameraHost;
    public UiThreadExecutor handler;
    public SurfaceHost previewController;

    public PreviewSurface2(CameraHost cameraHost, UiThreadExecutor handler, SurfaceHost previewController) {
        this.cameraHost = cameraHost;
        this.handler = handler;
        this.previewController = previewController;
    }

    @Override
    public SurfaceHolder.Callback getSurfaceCallback() {
        return this;
    }

    @Override
    public TextureView.SurfaceTextureListener getTextureListener() {
        return this;
    }

    /**
     * @return whether holder has any type of surface that we can display the
     * preview video with.
     */
    public boolean hasSurface() {
        // Requires either surface plus a positive width and height, so a zero-sized texture does
        // not count.
        return (this.surfaceHolder != null || this.surfaceTexture != null) && this.surfaceWidth > 0 && this.surfaceHeight > 0;
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // The holder's size is taken from the default display size rather than from the surface
        // itself. surfaceChanged ignores later sizes.
        Display display = ((WindowManager) cameraHost.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        final int displayWidth = displaySize.x;
        final int displayHeight = displaySize.y;
        this.surfaceHolder = holder;
        this.surfaceWidth = displayWidth;
        this.surfaceHeight = displayHeight;
        ((PreviewSurfaceHost) this.previewController).onSurfaceAvailable();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // unused
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Removes this callback from the holder and clears it. The size fields are left as they
        // were.
        SurfaceHolder surfaceHolder = this.surfaceHolder;
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
            this.surfaceHolder = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        // The closing flag is checked when the event arrives, but the fields are only written
        // later, when the handler runs the task.
        if (!((PreviewSurfaceHost) this.previewController).controller.closing) {
            handler.execute(new Runnable() {
                @Override
                public void run() {
                    surfaceTexture = surface;
                    surfaceWidth = width;
                    surfaceHeight = height;
                    ((PreviewSurfaceHost) previewController).onSurfaceAvailable();
                }
            });
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
        // A size change is handled like a new surface: fields are overwritten and the host is
        // notified again.
        if (!((PreviewSurfaceHost) this.previewController).controller.closing) {
            handler.execute(new Runnable() {
                @Override
                public void run() {
                    surfaceTexture = surface;
                    surfaceWidth = width;
                    surfaceHeight = height;
                    ((PreviewSurfaceHost) previewController).onSurfaceAvailable();
                }
            });
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // With a handler, the texture is released on it and false is returned, so TextureView
        // leaves the release to this class. Without one, true lets TextureView release the texture
        // itself.
        if (handler != null) {
            handler.execute(new Runnable() {
                @Override
                public void run() {
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                        surfaceTexture = null;
                    }
                }
            });
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // unused
    }

    public interface SurfaceHost {
        // empty
    }

}
