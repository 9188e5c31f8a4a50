// Stand-in for ProcessCameraProvider under its renamed name (not served): the shared provider (g), its CameraX instance and context.
package androidx.camera.lifecycle;

import android.content.Context;

public class e {
    public static final e g = new ProcessCameraProvider();
    public y.t_2 e;
    public Context f;
}
