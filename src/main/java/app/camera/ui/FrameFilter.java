/*
 * Single-method predicate that accepts or rejects based on a DeviceOrientation value.
 */
package app.camera.ui;

import orientation.DeviceOrientation;

public interface FrameFilter {
    boolean accept(DeviceOrientation orientation);
}
