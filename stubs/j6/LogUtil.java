// Stand-in for datatransport's Logging (not served): tagged, formatted messages to android.util.Log.
package j6;

import android.util.Log;

public final class LogUtil {
    public static void debug(String tag, String format, Object arg) {
        // Logs with no Log.isLoggable check, whereas datatransport's Logging writes a debug line
        // only when that tag's level allows it.
        Log.d("TRuntime." + tag, String.format(format, arg));
    }

    public static void info(String tag, String message) {
        Log.i("TRuntime." + tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e("TRuntime." + tag, message, error);
    }
}
