/*
 * Reports whether the device runs API level 26 (Oreo) or later.
 */
package app.device;

import android.os.Build;

public final class BuildVersion {

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

}
