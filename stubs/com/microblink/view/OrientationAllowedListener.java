// Stand-in for BlinkID's orientation filter type (not served).
package com.microblink.view;

import orientation.DeviceOrientation;

public interface OrientationAllowedListener {
    boolean isOrientationAllowed(DeviceOrientation orientation);
}
