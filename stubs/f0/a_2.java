// Stand-in for CameraX's image capture DeviceQuirks (not served): looks the quirk up among this device's quirks.
package f0;

import v.DeviceUtils;
import z.PreviewController;

public final class a_2 {
    public static <T extends PreviewController> T a(Class<T> quirkClass) {
        return DeviceUtils.get(quirkClass);
    }
}
