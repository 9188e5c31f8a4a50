// Stand-in for CameraX's ImageReaderProxy (not served): holds the latest image and tells its listener, on its executor, when one arrives.
package z;

import androidx.camera.core.l_2;

import java.util.concurrent.Executor;

public class w0 {
    public l_2 latest;
    public a_2 listener;
    public Executor executor;

    public synchronized void h(a_2 listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    public synchronized l_2 c() {
        l_2 image = latest;
        latest = null;
        return image;
    }

    public void onImage(l_2 image) {
        a_2 target;
        Executor runner;
        synchronized (this) {
            latest = image;
            target = listener;
            runner = executor;
        }
        if (target != null) {
            runner.execute(() -> target.a(this));
        }
    }

    public interface a_2 {
        void a(w0 reader);
    }
}
