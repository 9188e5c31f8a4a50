// Stand-in for Play services' Task API (not served): runs a failure listener on its executor.
package z6;

import java.util.concurrent.Executor;

public final class l_2<T> implements q_2<T> {
    private final Executor executor;
    private final c_2 listener;

    public l_2(Executor executor, c_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void a(r_2<T> task) {
        Exception exception = task.getException();
        if (exception != null) {
            executor.execute(() -> listener.g(exception));
        }
    }
}
