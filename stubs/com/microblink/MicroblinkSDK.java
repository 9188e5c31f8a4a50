// Stand-in for Microblink's BlinkID SDK entry point (not served, needs a licence): no licence key is held or accepted.
package com.microblink;

import android.content.Context;

public final class MicroblinkSDK {
    /** The application context, handed over by the application at start (SpotliteApplication); no licence is set. */
    public static Context a;

    private MicroblinkSDK() {
    }
}
