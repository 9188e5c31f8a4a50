// Stand-in for BlinkID's preview surface provider type (not served).
package app.camera;

import android.view.SurfaceHolder;
import android.view.TextureView;

public interface PreviewSurfaceProvider {
    SurfaceHolder.Callback getSurfaceCallback();

    TextureView.SurfaceTextureListener getTextureListener();
}
