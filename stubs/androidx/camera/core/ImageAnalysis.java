// Stand-in for CameraX's ImageAnalysis (not served): each camera frame goes, as a YUV_420_888 image, to the analyzer once analysis is set up.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Size;

import z.c1_2;
import z.q0_2;

public class ImageAnalysis extends UseCase {
    public final q0_2 config;
    public final Object m = new Object();
    public final ImageAnalysisAbstractAnalyzer l = new ImageAnalysisAbstractAnalyzer();
    public Analyzer n;
    public boolean active;

    public ImageAnalysis(q0_2 config) {
        this.config = config;
    }

    public void k() {
        active = true;
    }

    /**
     * Every frame is handed on even while an earlier image is still open, unlike CameraX's default
     * keep-only-latest strategy, which drops frames.
     */
    @Override
    protected void onFrame(Bitmap bitmap, byte[] jpeg) {
        if (active) {
            l.analyze(new FrameImage(bitmap, SystemClock.elapsedRealtimeNanos()));
        }
    }

    public interface Analyzer {
        void analyze(ImageProxy image);

        default Size getDefaultTargetResolution() {
            return null;
        }
    }

    public static final class Builder {
        public final c1_2 a;

        public Builder(c1_2 config) {
            this.a = config;
        }

        public q0_2 b() {
            return new q0_2(a);
        }
    }
}
