/*
 * Frame filter that passes every orientation when forced or when config.autoFocus is off;
 * otherwise only portrait and upside-down portrait pass, so landscape frames are rejected.
 */
package valdetra;

import app.camera.ui.FrameFilter;
import orientation.DeviceOrientation;

public class OrientationFilter implements FrameFilter {
    public final RecognitionController controller;
    public final boolean force;

    @Override
    public boolean accept(DeviceOrientation event) {
        return force || !controller.config.autoFocus || event == DeviceOrientation.ORIENTATION_PORTRAIT || event == DeviceOrientation.ORIENTATION_PORTRAIT_UPSIDE;
    }

    public OrientationFilter(RecognitionController controller, boolean acceptAll) {
        this.controller = controller;
        this.force = acceptAll;
    }
}
