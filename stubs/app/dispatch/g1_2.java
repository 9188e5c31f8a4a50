// Stand-in for CameraX's ViewPort (not served): the visible area's scale type, aspect ratio, rotation and layout direction.
package app.dispatch;

import android.util.Rational;

public class g1_2 {
    public final int scaleType;
    public final Rational aspectRatio;
    public final int rotation;
    public final int layoutDirection;

    public g1_2(int scaleType, Rational aspectRatio, int rotation, int layoutDirection) {
        this.scaleType = scaleType;
        this.aspectRatio = aspectRatio;
        this.rotation = rotation;
        this.layoutDirection = layoutDirection;
    }
}
