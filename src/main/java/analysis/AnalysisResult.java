/*
 * Immutable holder that pairs a captured frame with two eye-state flags, all set once in the
 * constructor.
 */
package analysis;

import android.graphics.Bitmap;

/**
 * One captured blink frame, with which eyes were open when it was taken.
 */
public class AnalysisResult {
    public final Bitmap bitmap;
    public final boolean leftEye;
    public final boolean rightEye;

    public AnalysisResult(Bitmap bitmap, boolean leftEye, boolean rightEye) {
        this.bitmap = bitmap;
        this.leftEye = leftEye;
        this.rightEye = rightEye;
    }
}
