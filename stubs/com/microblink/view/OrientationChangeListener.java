// Stand-in for BlinkID's orientation change listener (not served): overlays that follow the device orientation.
package com.microblink.view;

import orientation.DeviceOrientation;

public interface OrientationChangeListener {
    void onOrientationChange(DeviceOrientation orientation);
}
