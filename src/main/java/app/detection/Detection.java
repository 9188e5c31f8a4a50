/*
 * Holds one detection: a kind, a center with width and height, landmarks, contours and two
 * confidence scores kept in [0, 1] or set to -1. Five of the constructor's floats are not stored.
 */
package app.detection;

import android.graphics.PointF;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;
import java.util.List;

public class Detection {

    public final List<PointSet> contours;

    public int kind;

    public PointF center;

    public float width;

    public float height;

    public float confidence;

    public float secondaryConfidence;

    public List<Landmark> landmarks;

    public Detection(int kind, @RecentlyNonNull PointF center, float width, float height, float ignoredFirst,
            float ignoredSecond, float ignoredThird, @RecentlyNonNull Landmark[] landmarks,
            @RecentlyNonNull PointSet[] contours, float confidence, float secondaryConfidence,
            float ignoredFourth, float ignoredFifth) {
        this.kind = kind;
        this.center = center;
        this.width = width;
        this.height = height;
        // Arrays.asList gives fixed-size lists backed by the passed arrays.
        this.landmarks = Arrays.asList(landmarks);
        this.contours = Arrays.asList(contours);
        // A NaN score fails both comparisons in clampUnit and is stored as -1.
        this.confidence = clampUnit(confidence);
        this.secondaryConfidence = clampUnit(secondaryConfidence);
    }

    // Values outside [0, 1] are reported as -1
    public static float clampUnit(float f) {
        return (f >= 0.0f && f <= 1.0f) ? f : DEFAULT_CONFIDENCE;
    }

    @RecentlyNonNull public PointF getTopLeft() {
        PointF pointF = this.center;
        // For center (10, 20), width 4 and height 6 this returns (8, 17), and a new PointF is made
        // on each call.
        return new PointF(pointF.x - (this.width / 2.0F), pointF.y - (this.height / 2.0F));
    }

    private static final float DEFAULT_CONFIDENCE = -1.0f;
}
