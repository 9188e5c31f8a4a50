// Stand-in for Play services' per-thread task queue (not served): the queue and the removal of a task.
package concurrent;

import java.util.ArrayDeque;
import java.util.Deque;

public final class TaskQueues {
    public static final ThreadLocal<Deque<Runnable>> localQueue = new ThreadLocal<Deque<Runnable>>() {
        @Override
        protected Deque<Runnable> initialValue() {
            return new ArrayDeque<>();
        }
    };

    private TaskQueues() {
    }

    public static void removeTask(Deque<Runnable> queue, Runnable task) {
        queue.remove(task);
    }
}
