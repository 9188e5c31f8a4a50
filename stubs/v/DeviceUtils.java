// Stand-in for CameraX's DeviceQuirks (not served): the quirks of this device; the stand-in camera has none unless a run adds one.
package v;

import java.util.ArrayList;
import java.util.List;

import z.PreviewController;

public final class DeviceUtils {
    public static final List<PreviewController> QUIRKS = new ArrayList<>();

    public static <T extends PreviewController> T get(Class<T> quirkClass) {
        for (PreviewController quirk : QUIRKS) {
            if (quirk.getClass() == quirkClass) {
                return quirkClass.cast(quirk);
            }
        }
        return null;
    }
}
