/*
 * Schedules events through the executor. schedule() wraps the request, payload and extras in a
 * kind-0 SchedulingTask and hands it to the executor. That task later resolves the backend from
 * store and passes the encoded event to guard.
 */
package app.transport;

import i5.g_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import l5.f_2;
import l5.i_2;
import l5.m_2;

import p5.n_2;

public class EventScheduler implements EventDispatcher {
    public static final Logger logger = Logger.getLogger(m_2.class.getName());

    public final Executor executor;
    public final m5.e store;
    public final n_2 eventStore;
    public final q5.c_2 clock;
    public final r5.b_2 guard;

    public EventScheduler(
            Executor executor, m5.e store, n_2 eventStore, q5.c_2 clock, r5.b_2 guard) {
        this.executor = executor;
        this.store = store;
        this.eventStore = eventStore;
        this.clock = clock;
        this.guard = guard;
    }

    @Override
    public void schedule(i_2 request, f_2 payload, g_2 extras) {
        executor.execute(new SchedulingTask(this, request, extras, payload));
    }
}
