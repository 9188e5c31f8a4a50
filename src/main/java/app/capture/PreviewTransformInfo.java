/*
 * Extends PointFactory and keeps the b_2 instance given to its constructor.
 */
package app.capture;

import android.graphics.PointF;

import camera.PointFactory;

public class PreviewTransformInfo extends PointFactory {

    public final androidx.camera.view.b_2 viewInfo;

    static {
        new PointF(2.0f, 2.0f);
    }

    public PreviewTransformInfo(androidx.camera.view.b_2 viewInfo) {
        this.viewInfo = viewInfo;
    }


}
