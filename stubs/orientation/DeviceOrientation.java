// Stand-in for BlinkID's device orientation (not served); value is the rotation in degrees from portrait.
package orientation;

public enum DeviceOrientation {
    ORIENTATION_PORTRAIT(0),
    ORIENTATION_LANDSCAPE_LEFT(90),
    ORIENTATION_PORTRAIT_UPSIDE(180),
    ORIENTATION_LANDSCAPE_RIGHT(270),
    ORIENTATION_UNKNOWN(-1);

    public final int value;

    DeviceOrientation(int value) {
        this.value = value;
    }
}
