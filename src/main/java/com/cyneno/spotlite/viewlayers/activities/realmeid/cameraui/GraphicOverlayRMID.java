/*
 * Keeps a locked set of graphics and redraws them over the preview, scaling coordinates from
 * preview pixels to view pixels. setCameraInfo records the preview size. onDraw derives both scale
 * factors from that size and the view size on every draw. Each Graphic converts its coordinates
 * through translateX and translateY. add, remove and setCameraInfo change state under lock and
 * then post an invalidate, so they can be called off the main thread.
 */
package com.cyneno.spotlite.viewlayers.activities.realmeid.cameraui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * View over the camera preview that draws a set of graphics, scaled from preview to view size.
 */
public class GraphicOverlayRMID<T extends GraphicOverlayRMID.Graphic> extends View {
    public final Object lock = new Object();
    /**
     * A set, so adding a graphic twice keeps one copy. Its iteration order is not fixed, so the
     * draw order among graphics is not defined.
     */
    public final Set<T> graphics = new HashSet<>();
    public int previewWidth;
    public int previewHeight;
    public float widthScaleFactor = 1.0f;
    public float heightScaleFactor = 1.0f;

    public GraphicOverlayRMID(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Graphic {
        public final GraphicOverlayRMID<?> overlay;

        public Graphic(GraphicOverlayRMID<?> overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float translateX(float x) {
            return x * overlay.widthScaleFactor;
        }

        public float translateY(float y) {
            return y * overlay.heightScaleFactor;
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public void add(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate while other threads add or
     * remove.
     */
    public List<T> getGraphics() {
        synchronized (lock) {
            return new ArrayList<>(graphics);
        }
    }

    public void setCameraInfo(int previewWidth, int previewHeight) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // Until a preview size is known the factors keep their last values, 1.0 at first. For
            // example, a 1080-wide view over a 480-wide preview gives 2.25.
            if (previewWidth != 0 && previewHeight != 0) {
                widthScaleFactor = (float) getWidth() / previewWidth;
                heightScaleFactor = (float) getHeight() / previewHeight;
            }
            for (T graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
