// Stand-in for the edmodo Android Image Cropper's CropImageView (not served): shows the image it is given and returns it cropped to the rectangle set on it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private Rect cropRect;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.cropRect = null;
        super.setImageBitmap(bitmap);
    }

    /**
     * The crop area is only what callers set here; unlike the library's view, no crop window is
     * drawn for the user to drag.
     */
    public void setCropRect(Rect rect) {
        cropRect = rect;
    }

    public Rect getCropRect() {
        return bitmap == null ? null : cropRect != null ? cropRect : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect rect = new Rect(getCropRect());
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }
}
