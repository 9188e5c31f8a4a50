// Stand-in for Microblink's BlinkID SDK entry point (not served, needs a licence): no licence key is held or accepted.
package com.microblink;

import android.content.Context;

public final class MicroblinkSDK {
    /** The application context; the SDK only gets one when a licence is set, which this stand-in never does. */
    public static Context a;

    private MicroblinkSDK() {
    }
}
