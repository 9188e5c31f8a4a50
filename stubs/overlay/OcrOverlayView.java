// Stand-in for BlinkID's OCR overlay view (not served): writes the text of the OCR results put in it.
package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import ocr.OcrScanResult;

public class OcrOverlayView extends View {
    public final Map<String, OcrScanResult> results = new LinkedHashMap<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int hostOrientation;

    public OcrOverlayView(Context context, AttributeSet attrs, int hostOrientation) {
        super(context, attrs);
        this.hostOrientation = hostOrientation;
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(32);
    }

    public void clear() {
        results.clear();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = paint.getTextSize();
        for (String text : results.keySet()) {
            canvas.drawText(text, 0, y, paint);
            y += paint.getTextSize();
        }
    }
}
