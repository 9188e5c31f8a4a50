// Stand-in for Play services' Task API (not served): a task that completes once with a result or an exception and then runs its listeners.
package z6;

public final class r_2<T> {
    public final p_2<T> b = new p_2<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        // This stub has no cancelled state, while Play services also counts a cancelled task as
        // unsuccessful.
        return complete && exception == null;
    }

    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Play services throws RuntimeExecutionException for a failed task instead.
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public void setResult(T value) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            result = value;
            complete = true;
        }
        b.b(this);
    }

    public void setException(Exception e) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            exception = e;
            complete = true;
        }
        b.b(this);
    }

    /** Adds a failure listener, run at once on the calling thread once the task has failed. */
    public r_2<T> a(c_2 listener) {
        // Play services runs this overload on the main thread.
        b.a(new l_2<>(Runnable::run, listener));
        i();
        return this;
    }

    /** Runs the listeners added since completion; listeners added before it ran then. */
    public void i() {
        if (isComplete()) {
            b.b(this);
        }
    }
}
