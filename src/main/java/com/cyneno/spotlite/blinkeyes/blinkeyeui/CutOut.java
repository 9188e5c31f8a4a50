/*
 * Draws a full-view overlay with an oval hole for framing the face, using the path and paint held
 * by a CutOutDrawer. The path is rebuilt only when the view's size or centre changes, and it is
 * redrawn on every onDraw.
 */
package com.cyneno.spotlite.blinkeyes.blinkeyeui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyneno.spotlite.models.objects.ServiceInstance;

import capture.CutOutDrawable;
import capture.CutOutDrawer;

public class CutOut extends View  {

    public CutOutDrawable drawer;

    public CutOut(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain View skips onDraw unless this flag is cleared, and without onDraw the overlay
        // would never appear.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        CutOutDrawable drawer = this.drawer;
        if (drawer != null) {
            int clientW = getWidth();
            int clientH = getHeight();
            int cutOutDiameterW2 = getWidth() / 2;
            int cutOutDiameterH2 = getHeight() / 2;
            // The drawer must actually be a CutOutDrawer, because its cached size, centre, path
            // and paint are used directly.
            CutOutDrawer cutOutDrawer = (CutOutDrawer) drawer;
            // Rebuild the cut-out path only when the view geometry changes
            if (cutOutDrawer.viewWidth != clientW || cutOutDrawer.viewHeight != clientH
                    || cutOutDrawer.centerX != cutOutDiameterW2 || cutOutDrawer.centerY != cutOutDiameterH2) {
                cutOutDrawer.viewWidth = clientW;
                cutOutDrawer.viewHeight = clientH;
                cutOutDrawer.centerX = cutOutDiameterW2;
                cutOutDrawer.centerY = cutOutDiameterH2;
                cutOutDrawer.path.reset();
                // The rectangle runs clockwise and the oval counter-clockwise. Under WINDING fill
                // their overlap has a winding count of zero and stays unfilled, which leaves the
                // oval as a hole.
                cutOutDrawer.path.setFillType(Path.FillType.WINDING);
                cutOutDrawer.path.addRect(0.0F, 0.0F, cutOutDrawer.viewWidth, cutOutDrawer.viewHeight, Path.Direction.CW);
                RectF oval;
                // Landscape views get an oval spanning 20–80% of the width and 10–90% of the
                // height. For a portrait 1080x1920 view without the narrow option, the oval runs
                // from (108, 384) to (972, 1536).
                if (cutOutDrawer.viewWidth > cutOutDrawer.viewHeight) {
                    oval = new RectF((float) (0.2 * cutOutDrawer.viewWidth), (float) (0.1 * cutOutDrawer.viewHeight),
                            (float) (cutOutDrawer.viewWidth * 0.8), (float) (cutOutDrawer.viewHeight * 0.9));
                } else if (ServiceInstance.getInstance().useNarrowOval) {
                    oval = new RectF((float) (0.2 * cutOutDrawer.viewWidth), (float) (0.15 * cutOutDrawer.viewHeight),
                            (float) (cutOutDrawer.viewWidth * 0.8), (float) (cutOutDrawer.viewHeight * 0.85));
                } else {
                    oval = new RectF((float) (0.1 * cutOutDrawer.viewWidth), (float) (0.2 * cutOutDrawer.viewHeight),
                            (float) (cutOutDrawer.viewWidth * 0.9), (float) (cutOutDrawer.viewHeight * 0.8));
                }
                cutOutDrawer.path.addOval(oval, Path.Direction.CCW);
            }
            canvas.drawPath(cutOutDrawer.path, cutOutDrawer.paint);
        }
    }

    public void setDrawer(CutOutDrawable drawer) {
        this.drawer = drawer;
        // invalidate schedules onDraw, so a newly set drawer shows up without waiting for some
        // other redraw.
        invalidate();
    }
}
