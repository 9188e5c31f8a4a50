/*
 * Draws one barcode's outline and raw value on a camera overlay. Each new result arrives through
 * updateItem, which stores it in a volatile field and posts a redraw; draw reads that field when
 * the overlay repaints.
 */
package graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import app.barcode.Barcode;

import com.cyneno.spotlite.viewlayers.activities.realmeid.cameraui.GraphicOverlayRMID;

/**
 * Draws one barcode's bounds and value over the camera preview.
 */
public class BarcodeGraphic extends GraphicOverlayRMID.Graphic {
    public int id;
    public final Paint rectPaint = new Paint();
    public final Paint textPaint = new Paint();
    public volatile Barcode barcode;

    public BarcodeGraphic(GraphicOverlayRMID<BarcodeGraphic> overlay) {
        super(overlay);
        rectPaint.setColor(Color.CYAN);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(4.0f);
        textPaint.setColor(Color.CYAN);
        textPaint.setTextSize(36.0f);
    }

    public void updateItem(Barcode barcode) {
        this.barcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Read once into a local, so a concurrent updateItem cannot swap the barcode between the
        // checks and the drawing.
        Barcode current = barcode;
        if (current == null || current.cornerPoints.length == 0) {
            return;
        }
        // Starts inverted at the float extremes and grows by union with each corner point after
        // translateX and translateY.
        RectF rect = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for (Point point : current.cornerPoints) {
            rect.union(translateX(point.x), translateY(point.y));
        }
        canvas.drawRect(rect, rectPaint);
        // The text baseline is the box's bottom edge, so the value is drawn at the left, just
        // above that edge.
        canvas.drawText(current.rawValue, rect.left, rect.bottom, textPaint);
    }
}
