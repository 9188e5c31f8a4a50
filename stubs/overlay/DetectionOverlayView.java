// Stand-in for BlinkID's detection overlay (not served): a view that turns with the device and draws the points of the last detection.
package overlay;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.microblink.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.view.OrientationChangeListener;

import java.util.ArrayList;
import java.util.List;

import orientation.DeviceOrientation;

public class DetectionOverlayView implements OrientationChangeListener {
    public final List<Float> points = new ArrayList<>();
    public final View view;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int hostOrientation;
    public DeviceOrientation orientation;

    public DetectionOverlayView(Activity activity, int hostOrientation, DeviceOrientation orientation) {
        this.hostOrientation = hostOrientation;
        this.orientation = orientation;
        paint.setColor(0xFFFFFFFF);
        view = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                for (int i = 0; i + 1 < points.size(); i += 2) {
                    canvas.drawCircle(points.get(i) * getWidth(), points.get(i + 1) * getHeight(), 6, paint);
                }
            }
        };
    }

    public View getView() {
        return view;
    }

    public void showDetection(DisplayablePointsDetection detection) {
        points.clear();
        if (detection.points != null) {
            for (float point : detection.points) {
                points.add(point);
            }
        }
        view.postInvalidate();
    }

    public void setHostActivityOrientation(int hostOrientation) {
        this.hostOrientation = hostOrientation;
    }

    @Override
    public void onOrientationChange(DeviceOrientation orientation) {
        this.orientation = orientation;
        view.postInvalidate();
    }
}
