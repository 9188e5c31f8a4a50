// Stand-in for Play services' Task API (not served): the queue of a task's listeners, each run once.
package z6;

import java.util.ArrayDeque;
import java.util.Queue;

public final class p_2<T> {
    private final Queue<q_2<T>> queue = new ArrayDeque<>();

    public synchronized void a(q_2<T> listener) {
        queue.add(listener);
    }

    public void b(r_2<T> task) {
        while (true) {
            q_2<T> next;
            synchronized (this) {
                next = queue.poll();
            }
            if (next == null) {
                return;
            }
            next.a(task);
        }
    }
}
