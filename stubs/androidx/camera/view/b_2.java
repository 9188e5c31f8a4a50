// Stand-in for CameraX's PreviewTransformation (not served): resolution, crop, rotations and lens facing of the preview.
package androidx.camera.view;

import android.graphics.Rect;
import android.util.Size;

public class b_2 {
    public Size a;
    public Rect b;
    public int c;
    public int d;
    public boolean e;
}
