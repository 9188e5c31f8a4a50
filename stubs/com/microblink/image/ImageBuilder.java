// Stand-in for BlinkID's image builder (not served): turns a frame upright for the device orientation.
package com.microblink.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.image.ImageSettings;
import orientation.DeviceOrientation;

public final class ImageBuilder {
    private ImageBuilder() {
    }

    public static Image a(Bitmap source, DeviceOrientation orientation, ImageSettings settings) {
        if (orientation.value <= 0) {
            return new Image(source);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation.value);
        return new Image(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    }
}
