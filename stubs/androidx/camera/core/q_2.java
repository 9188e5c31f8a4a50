// Stand-in for CameraX's SurfaceRequest (not served): the preview's request for somewhere to show frames of a size.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Rect;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class q_2 {
    public final Size b;
    public Consumer<Bitmap> sink;

    public q_2(Size resolution) {
        this.b = resolution;
    }

    public void provide(Consumer<Bitmap> sink) {
        this.sink = sink;
    }

    public Surface surface;

    /**
     * The surface is only stored, and no frame is ever drawn on it. The listener is called at
     * once, whereas CameraX reports the result only when the camera stops using the surface.
     */
    public void a(Surface surface, Executor executor, androidx.core.util.Consumer<f_2> resultListener) {
        this.surface = surface;
        executor.execute(() -> resultListener.accept(new f_2(0)));
    }

    public void show(Bitmap frame) {
        if (sink != null) {
            sink.accept(frame);
        }
    }

    public interface h_2 {
        void a(g_2 info);
    }

    public static final class g_2 {
        public final Rect cropRect;
        public final int rotationDegrees;
        public final int targetRotation;

        public g_2(Rect cropRect, int rotationDegrees, int targetRotation) {
            this.cropRect = cropRect;
            this.rotationDegrees = rotationDegrees;
            this.targetRotation = targetRotation;
        }

        public Rect a() {
            return cropRect;
        }

        public int b() {
            return rotationDegrees;
        }

        public int c() {
            return targetRotation;
        }

        @Override
        public String toString() {
            return "TransformationInfo{cropRect=" + cropRect + ", rotationDegrees=" + rotationDegrees + ", targetRotation=" + targetRotation + "}";
        }
    }

    public static final class f_2 {
        public final int resultCode;

        public f_2(int resultCode) {
            this.resultCode = resultCode;
        }
    }
}
