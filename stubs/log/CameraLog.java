// Stand-in for BlinkID's logger (not served): messages tagged with the caller's class, to android.util.Log.
package log;

import android.util.Log;

public final class CameraLog {
    private CameraLog() {
    }

    public static String getTag(Object source) {
        Class<?> type = source instanceof Class ? (Class<?>) source : source.getClass();
        return type.getSimpleName();
    }

    public static String format(String message, Object[] args) {
        return args.length == 0 ? message : String.format(message, args);
    }

    public static void warn(Object source, String message) {
        Log.w(getTag(source), message);
    }

    public static void error(Object source, Throwable error, String message) {
        Log.e(getTag(source), message, error);
    }

    public static void logError(Object source, Throwable error, String message) {
        error(source, error, message);
    }
}
