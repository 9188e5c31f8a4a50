/*
 * Builds an EventScheduler for dependency injection: each get() pulls the current value from all
 * five providers and passes them in constructor order, so every call returns a new scheduler.
 */
package app.transport;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import p5.n_2;

public final class SchedulerFactory implements Provider {

    public final Provider<Executor> executorProvider;
    public final Provider<m5.e> storeProvider;
    public final Provider<n_2> eventStoreProvider;
    public final Provider<q5.c_2> clockProvider;
    public final Provider<r5.b_2> guardProvider;

    /**
     * Keeps only the providers; nothing is resolved until get() runs, so a provider that fails
     * does so there rather than at construction.
     */
    public SchedulerFactory(
                 Provider<Executor> executorProvider,
                 Provider<m5.e> storeProvider,
                 Provider<n_2> eventStoreProvider,
                 Provider<q5.c_2> clockProvider,
                 Provider<r5.b_2> guardProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.clockProvider = clockProvider;
        this.guardProvider = guardProvider;
    }


    @Override
    public Object get() {
        Executor executor = this.executorProvider.get();
        m5.e store = this.storeProvider.get();
        n_2 eventStore = this.eventStoreProvider.get();
        q5.c_2 clock = this.clockProvider.get();
        r5.b_2 guard = this.guardProvider.get();
        return new EventScheduler(executor, store, eventStore, clock, guard);
    }

}
