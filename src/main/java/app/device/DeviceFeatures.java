/*
 * Answers device-feature questions through the PackageManager and memoises each answer in a static
 * Boolean, so the first query fixes the result and later calls reuse it. hasGoogleCnFeature builds
 * on isWatch, then on the SDK level and the cached "cn.google" feature.
 */
package app.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DeviceFeatures {

    public static Boolean cachedFlagC;
    public static Boolean cachedFlagD;

    public static Boolean googleCnCache;
    public static Boolean watchCache;

    // True for watches below API 24, or below API 26 when the "cn.google" feature is present.
    @TargetApi(Build.VERSION_CODES.O)
    public static boolean hasGoogleCnFeature(Context context) {
        if (!isWatch(context)) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        // A null cache means the feature has not been queried yet; after the first query the
        // Context passed in no longer affects the result.
        if (googleCnCache == null) {
            googleCnCache = context.getPackageManager().hasSystemFeature("cn.google");
        }
        if (!googleCnCache) {
            return false;
        }
        return !BuildVersion.isOreoOrLater();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static boolean isWatch(Context context) {
        PackageManager pm = context.getPackageManager();
        // A null cache means not yet asked; once it is set, every later Context gets the same
        // cached answer.
        if (watchCache == null) {
            watchCache = pm.hasSystemFeature("android.hardware.type.watch");
        }
        return watchCache;
    }
}
