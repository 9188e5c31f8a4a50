// Stand-in for BlinkID's overlay drawing cache (not served): paints and paths ScanOverlayView makes once and reuses.
package app.camera;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

public class OverlayPaints {
    public static final float[] points = new float[2];

    public boolean initialized;
    public Paint textPaint;
    public Typeface typeface;
    public Paint fillPaint;
    public Matrix localMatrix;
    public Matrix canvasMatrix;
    public Paint iconPaint;
    public Path iconPath;
    public Matrix inverseMatrix;
}
