// Stand-in for Mobile Vision's barcode detector client (not served): the engine for the options' formats.
package v6;

import android.content.Context;

import app.vision.engine.BarcodeEngine;

public final class y3_2 extends BarcodeEngine {
    public y3_2(Context context, h2 options) {
        super(options.a);
    }
}
