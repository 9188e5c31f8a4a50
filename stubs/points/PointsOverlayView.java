// Stand-in for BlinkID's points overlay view (not served): draws the points of the detection set on it.
package points;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.microblink.metadata.detection.points.DisplayablePointsDetection;

public class PointsOverlayView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float radius;
    public int hostOrientation;
    public DisplayablePointsDetection detection;

    public PointsOverlayView(Context context, AttributeSet attrs, int hostOrientation, int radius, int color) {
        super(context, attrs);
        this.hostOrientation = hostOrientation;
        this.radius = radius;
        paint.setColor(color);
    }

    public void setDisplayablePointsDetection(DisplayablePointsDetection detection) {
        this.detection = detection;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (detection != null && detection.points != null) {
            for (int i = 0; i + 1 < detection.points.length; i += 2) {
                canvas.drawCircle(detection.points[i] * getWidth(), detection.points[i + 1] * getHeight(), radius, paint);
            }
        }
    }
}
