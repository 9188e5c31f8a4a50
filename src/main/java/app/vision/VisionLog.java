/*
 * Wraps android.util.Log under the tag "Vision". It checks isLoggable before formatting, so no
 * formatting is done when the level is off. Each method returns Log's result, or 0 when nothing
 * was logged.
 */
package app.vision;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

public class VisionLog {

    public static int debug(@RecentlyNonNull String message, @RecentlyNonNull Object... objects) {
        int result = 0;
        // Level 3 is Log.DEBUG.
        if (Log.isLoggable("Vision", 3)) {
            result = Log.d("Vision", String.format(message, objects));
        }

        return result;
    }

    @SuppressLint({"LogTagMismatch"})
    public static int error(
            @RecentlyNonNull Throwable throwable, @RecentlyNonNull String message, @RecentlyNonNull Object... objects) {
        int result = 0;
        // Level 6 is Log.ERROR; error output is written only when this level is enabled for the
        // tag.
        if (Log.isLoggable("Vision", 6)) {
            boolean debugLoggable = Log.isLoggable("Vision", 3);
            String formatted = String.format(message, objects);
            // With debug logging on, the full stack trace is logged. Otherwise only the
            // throwable's string form is appended after ": ". Example: "open failed" with an
            // IOException gives "open failed: java.io.IOException: ...".
            if (debugLoggable) {
                result = Log.e("Vision", formatted, throwable);
            } else {
                String throwableText = String.valueOf(throwable);
                // The builder capacity is 2 for ": " plus the lengths of both parts.
                result = Log.e("Vision", new StringBuilder(2 + String.valueOf(formatted).length() + throwableText.length()).append(formatted).append(": ").append(throwableText).toString());
            }
        }


        return result;
    }
}
