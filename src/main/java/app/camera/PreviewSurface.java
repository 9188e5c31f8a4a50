package app.camera;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

/**
 * Bridges a SurfaceView holder or a TextureView texture to the camera; getSurface prefers the
 * holder when both exist.
 */
@TargetApi(21)
public class PreviewSurface implements PreviewSurfaceProvider {

    /**
     * Owner that is notified when the preview surface is ready.
     */
    public PreviewOwner owner;

    /**
     * Executor that runs the surface tasks.
     */
    public UiThreadExecutor handler;

    /**
     * Reference to SurfaceHolder that can be used to configure surface size
     */
    public SurfaceHolder surfaceHolder = null;

    /**
     * Indicates surface size has been applied to surface buffer through the {@link SurfaceHolder#setFixedSize(int, int)} call
     */
    public boolean sizeApplied = false;

    /**
     * Reference to SurfaceTexture that can be used to configure surface size.
     */
    public SurfaceTexture surfaceTexture = null;

    /**
     * Reference to preview surface dimensions
     */
    public IntPair previewSize;

    /**
     * Readiness is reported only once the holder reports exactly the requested preview size, so a
     * surface of any other size never starts the camera.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceChanged( SurfaceHolder holder, int format, final int width, final int height ) {
            if (previewSize != null && previewSize.first == width && previewSize.second == height && surfaceHolder != null) {
                // the dimensions that we need for preview surface
                surfaceHolder.setFixedSize(previewSize.first, previewSize.second);
                sizeApplied = true;
                // The ready notification is posted rather than called inline so it runs on the
                // executor, not inside the holder callback.
                handler.post( new Runnable() {
                    @Override
                    public void run() {
						// Assumes owner is a CameraController.SurfaceOwner; any other owner throws
						// ClassCastException here.
						CameraController.onSurfaceReady(((CameraController.SurfaceOwner) owner).controller);
                    }
                });
            }
        }

        // Applying a known size here triggers a later surfaceChanged with that size, which then
        // reports readiness.
        public void surfaceCreated( SurfaceHolder holder ) {
            surfaceHolder = holder;
            // if we have been notified about preview size already, apply it
            if(previewSize != null) {
                surfaceHolder.setFixedSize(previewSize.first, previewSize.second);
            }
        }

        // Clearing the holder makes getSurface fall back to the texture and makes queued size
        // tasks do nothing.
        public void surfaceDestroyed( SurfaceHolder holder ) {
            if (surfaceHolder != null) {
                // remove callback
                surfaceHolder.removeCallback( this );
                // set to null so there is no pending dispatch for notification
                surfaceHolder = null;
            }
        }
    };

    public TextureView.SurfaceTextureListener textureListener = new TextureListener(this);

    public interface PreviewOwner {
    }

    public PreviewSurface(UiThreadExecutor handler, PreviewOwner owner){
        this.handler = handler;
        this.owner = owner;
    }

    @Override
    public SurfaceHolder.Callback getSurfaceCallback(){
        return surfaceCallback;
    }

    @Override
    public TextureView.SurfaceTextureListener getTextureListener() {
        return textureListener;
    }

    /**
     * The size is stored even when no surface exists yet; surfaceCreated or getSurface applies it
     * later.
     */
    public void setPreviewSize(IntPair resolution, UiThreadExecutor handler){
        previewSize = resolution;
        // only set the preview size on preview surface if it is available
        if(surfaceHolder != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the surface may be destroyed between posting and
                    // running.
                    if (surfaceHolder != null) {
                        // the dimensions that we need for preview surface
                        surfaceHolder.setFixedSize(previewSize.first, previewSize.second);
                    }
                }
            });
        }
    }

    /**
     * Without a holder this needs both surfaceTexture and previewSize set, otherwise it throws
     * NullPointerException; each call builds a new Surface.
     */
    public Surface getSurface(){
        if(surfaceHolder != null) {
            return surfaceHolder.getSurface();
        }
        surfaceTexture.setDefaultBufferSize(previewSize.first, previewSize.second);
        return new Surface(surfaceTexture);
    }

}
