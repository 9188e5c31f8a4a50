// Stand-in for CameraX's ProcessingImageReader (not served): the capture bundle it processes, its tag key and its error callback.
package androidx.camera.core;

import java.util.concurrent.Executor;

import z.d0_2;

public class o_2 {
    public final Object a = new Object();
    public final String p = Integer.toString(hashCode());
    public d0_2 bundle;
    public Executor u;
    public e t;

    public void k(d0_2 captureBundle) {
        synchronized (a) {
            bundle = captureBundle;
        }
    }

    public interface e {
    }
}
