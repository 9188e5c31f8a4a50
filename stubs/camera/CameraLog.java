// Stand-in for CameraX's Logger (not served): tagged messages to android.util.Log.
package camera;

import android.util.Log;

public class CameraLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
