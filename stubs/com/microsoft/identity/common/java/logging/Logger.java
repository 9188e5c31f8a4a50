// Stand-in for MSAL common's Logger (sign-in library, not served): writes to android.util.Log.
package com.microsoft.identity.common.java.logging;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void verbose(String tag, String message) {
        // Always writes to logcat; MSAL's Logger drops lines below its set log level and sends the
        // rest to registered logger callbacks.
        Log.v(tag, message);
    }
}
