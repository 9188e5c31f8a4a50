// Stand-in for CameraX's PreviewView surface provider (not served): sends the preview's frames to its PreviewView.
package androidx.camera.view;

import androidx.camera.core.Preview;
import androidx.camera.core.q_2;

public class PreviewView$a implements Preview.SurfaceProvider {
    public final PreviewView this$0;

    public PreviewView$a(PreviewView view) {
        this.this$0 = view;
    }

    @Override
    public void onSurfaceRequested(q_2 request) {
        this$0.d.a = request.b;
        // Frames arrive as bitmaps here, whereas CameraX gives the request a Surface.
        request.provide(this$0::showFrame);
    }
}
