// Stand-in for ML Kit face detection (not served): the face detector's options.
package f9;

import java.util.concurrent.Executor;

public final class d_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;
    public final boolean e;
    public final float f;
    public final Executor g;

    public d_2(int landmarkMode, int contourMode, int classificationMode, int performanceMode,
            boolean trackingEnabled, float minFaceSize, Executor executor) {
        this.a = landmarkMode;
        this.b = contourMode;
        this.c = classificationMode;
        this.d = performanceMode;
        this.e = trackingEnabled;
        this.f = minFaceSize;
        this.g = executor;
    }
}
