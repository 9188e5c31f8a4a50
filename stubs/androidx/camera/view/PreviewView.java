// Stand-in for CameraX's PreviewView (not served): a view that shows the preview's camera frames, mirrored for the front lens.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicReference;

public class PreviewView extends FrameLayout {
    public final ImageView frameView;
    public final PreviewView$a surfaceProvider = new PreviewView$a(this);
    public c_2 c;
    public final b_2 d = new b_2();
    public boolean e;
    public final AtomicReference<a_2> h = new AtomicReference<>();

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub shows frames in an ImageView, unlike CameraX, which draws them on a
        // SurfaceView or TextureView.
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PreviewView$a getSurfaceProvider() {
        return surfaceProvider;
    }

    public void showFrame(Bitmap frame) {
        post(() -> {
            frameView.setImageBitmap(frame);
            b();
        });
    }

    public void a(boolean checkUiThread) {
        c();
    }

    public void b() {
        frameView.invalidate();
    }

    public void c() {
        frameView.setScaleX(d.e ? -1f : 1f);
    }

    public enum g_2 {
        IDLE, STREAMING
    }
}
