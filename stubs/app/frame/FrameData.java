// Stand-in for BlinkID's camera frame data (not served): the frame as a bitmap.
package app.frame;

import android.graphics.Bitmap;

public class FrameData {
    public final Bitmap source;

    public FrameData(Bitmap source) {
        this.source = source;
    }
}
