// Stand-in for ML Kit face detection (not served): one detected face.
package f9;

import android.graphics.Rect;

public final class a_2 {
    public final Rect a;
    public final int b;
    public final float c;
    public final float d;
    public final float e;

    /** Probabilities outside 0..1 mean the value was not computed. */
    public a_2(Rect boundingBox, int trackingId, float leftEyeOpen, float smiling, float rightEyeOpen) {
        this.a = boundingBox;
        this.b = trackingId;
        this.c = leftEyeOpen;
        this.d = smiling;
        this.e = rightEyeOpen;
    }
}
