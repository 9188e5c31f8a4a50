// Stand-in for BlinkID's UI thread executor (not served): runs tasks on the main looper.
package app.camera;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class UiThreadExecutor extends Handler implements Executor {
    public UiThreadExecutor() {
        super(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable task) {
        post(task);
    }
}
