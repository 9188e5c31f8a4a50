// Stand-in for BlinkID's overlay text logo (not served): a plain placeholder bar where the logo text goes.
package app.camera;

import android.graphics.Canvas;
import android.graphics.Paint;

public class OverlayLogo {
    public final Paint paint = new Paint();

    public OverlayLogo() {
        paint.setColor(0xFF0072F2);
        paint.setStyle(Paint.Style.FILL);
    }

    public void draw(Canvas canvas, int x, int y, int width, int height) {
        canvas.drawRect(x, y, x + width, y + height, paint);
    }
}
