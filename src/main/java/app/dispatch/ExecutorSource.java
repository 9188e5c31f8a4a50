/*
 * The default executor runs each task at once on the calling thread. The listener executor posts
 * each task to the main thread's queue, makes a new main-thread handler on every call, and returns
 * before the task runs.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

/**
 * The executors the capture code runs its steps on: the calling thread, or the main thread.
 */
public final class ExecutorSource {
    public static Executor defaultExecutor() {
        return MoreExecutors.directExecutor();
    }

    public static Executor listenerExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
