/*
 * Holds the fill paint, path and geometry for the face cut-out overlay.
 */
package capture;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Paint and path of the face cut-out overlay; CutOut rebuilds the path when its size changes.
 */
public class CutOutDrawer implements CutOutDrawable {
    /**
     * Anti-aliased fill, so the cut-out's edges are drawn smooth.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final int size;
    public int viewWidth;
    public int viewHeight;
    public int centerX;
    public int centerY;

    public CutOutDrawer(int color, int size) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.size = size;
    }
}
