// Stand-in for CameraX's CameraXExecutors (not served): the main-thread, direct and camera executors.
package camera;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorProvider {
    public static final ExecutorService CAMERA = Executors.newSingleThreadExecutor();

    public static Executor mainThread() {
        return task -> new Handler(Looper.getMainLooper()).post(task);
    }

    public static Executor direct() {
        return Runnable::run;
    }

    public static Executor executor() {
        return CAMERA;
    }
}
