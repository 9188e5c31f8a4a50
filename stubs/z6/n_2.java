// Stand-in for Play services' Task API (not served): runs a success listener on its executor.
package z6;

import java.util.concurrent.Executor;

public final class n_2<T> implements q_2<T> {
    private final Executor executor;
    private final OnSuccessListener<? super T> listener;

    public n_2(Executor executor, OnSuccessListener<? super T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void a(r_2<T> task) {
        if (task.isSuccessful()) {
            T result = task.getResult();
            executor.execute(() -> listener.onSuccess(result));
        }
    }
}
