package com.cyneno.spotlite.viewlayers.fragments.realmeid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.cyneno.spotlite.R;

/**
 * Draws a camera icon and four corner brackets centred on the view, over the camera preview.
 */
public class BarcodeReticle extends View {

    public Paint strokePaint;
    public Paint textPaint;
    public String prompt = "";

    // instantiates all paints within barcode reticle
    public BarcodeReticle(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without this the view would skip onDraw, because a plain View does not draw by default.
        setWillNotDraw(false);

        // set the colour and line width for the rectangle frame
        this.strokePaint = new Paint(Paint.DITHER_FLAG);
        strokePaint.setColor(Color.CYAN);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(16.0f);
        strokePaint.setStrokeJoin(Paint.Join.MITER);

        // give the user a prompt on the frame describing what they should do to start the ID process.
        this.prompt = getResources().getString(R.string.qr_scan_prompt_1);

        // initialise a paint and set the colours and styles.
        this.textPaint = new Paint();
        textPaint.setColor(Color.CYAN);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(56.0f);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    }

    // Canvas simulates the surface in this case the camera: Barcode Reticle will be drawn onto camera input.
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Retrieve the instance of underlying res and the drawable with res id().
        Resources resources = getResources();
        // The drawable is loaded again on every draw, and a null result just skips the icon.
        Drawable reticleBackground = ResourcesCompat.getDrawable(resources,
                R.drawable.baseline_camera_24, null);

        if (reticleBackground != null) {
            // This gives a 400 px square centred on the view; for a 1080 x 1920 view that is
            // 340,760 to 740,1160.
            reticleBackground.setBounds(getWidth()/2-200,
                    getHeight()/2-200,
                    getWidth()/2+200,
                    getHeight()/2+200);
            reticleBackground.draw(canvas);
        }

        // Measures the prompt string against the view centre
        int canvasX = getWidth() / 2;
        int strLen = (int) textPaint.measureText(prompt);
        int canvasY = getHeight() / 2;
        int descent = (int) textPaint.descent();
        int ascent = (int) textPaint.ascent();

        // Create the coordinates of a 1000px square centred on the view
        int L = canvasX - 500; // Left
        int T = canvasY - 500; // Top
        int R = canvasX + 500; //Right
        int B = canvasY + 500; //Bottom

        // Draw out the centred reticule
        Path reticlePath = new Path();
        int reticleLen = 150;

        // Each corner is its own subpath of two 150 px arms, drawn in one stroke call.
        reticlePath.moveTo(L, T + reticleLen);
        reticlePath.lineTo(L, T);
        reticlePath.lineTo(L + reticleLen, T);

        reticlePath.moveTo(R - reticleLen, T);
        reticlePath.lineTo(R, T);
        reticlePath.lineTo(R, T + reticleLen);

        reticlePath.moveTo(L, B - reticleLen);
        reticlePath.lineTo(L, B);
        reticlePath.lineTo(L + reticleLen, B);

        reticlePath.moveTo(R - reticleLen, B);
        reticlePath.lineTo(R, B);
        reticlePath.lineTo(R, B - reticleLen);

        // bind the path to the canvas.
        canvas.drawPath(reticlePath, strokePaint);
    }

}
