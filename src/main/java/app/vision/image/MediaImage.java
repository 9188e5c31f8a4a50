/*
 * Final holder for one android.media.Image, which InputImage reads planes from.
 */
package app.vision.image;

import android.media.Image;

public final class MediaImage {

    public final Image image;

    public MediaImage(Image image) {
        super();
        this.image = image;
    }
}
