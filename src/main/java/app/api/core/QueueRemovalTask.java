/*
 * Runnable that removes its stored task from the deque returned by TaskQueues.localQueue.get().
 */
package app.api.core;

import concurrent.TaskQueues;

import java.util.Deque;

public final class QueueRemovalTask implements Runnable {
    public final Object task;

    public QueueRemovalTask(Object task, int kind) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The stored object must be a Runnable, or this cast throws.
        Runnable task = (Runnable) this.task;
        TaskQueues.removeTask((Deque) TaskQueues.localQueue.get(), task);
    }
}
