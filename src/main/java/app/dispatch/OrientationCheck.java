/*
 * Orientation filter that allows every device orientation; it holds no state, so one shared
 * instance serves all screens.
 */
package app.dispatch;

import com.microblink.view.OrientationAllowedListener;

import orientation.DeviceOrientation;

/**
 * Lets the scanning screens follow the device into every orientation.
 */
public final class OrientationCheck implements OrientationAllowedListener {
    public static final OrientationCheck INSTANCE = new OrientationCheck();

    @Override
    public boolean isOrientationAllowed(DeviceOrientation orientation) {
        return true;
    }
}
