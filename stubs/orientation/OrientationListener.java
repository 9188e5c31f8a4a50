// Stand-in for BlinkID's device orientation listener (not served).
package orientation;

public interface OrientationListener {
    void onDeviceOrientationChanged(DeviceOrientation orientation);
}
