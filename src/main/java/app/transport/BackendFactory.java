/*
 * Supplies the transport backend object: each get() asks the providers for fresh values and builds
 * a new p5.d_2 from the context, clock and backend.
 */
package app.transport;

import android.content.Context;

import javax.inject.Provider;

import p5.f_2;

public final class BackendFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<q5.c_2> clockProvider;
    public final Provider<f_2> backendProvider;
    public final Provider<s5.a_2> storeProvider;

    /**
     * Stores the providers without calling them, so no dependency is created until get() runs.
     */
    public BackendFactory (Provider<Context> context,Provider<q5.c_2> clock,Provider<f_2> backend,Provider<s5.a_2> store) {
        this.contextProvider = context;
        this.clockProvider = clock;
        this.backendProvider = backend;
        this.storeProvider = store;
    }

    @Override
    public Object get() {
         Context context = contextProvider.get();
        q5.c_2 clock = clockProvider.get();
        f_2 backend = backendProvider.get();
        s5.a_2 store = storeProvider.get();
        return new p5.d_2(context,clock,backend);
    }
}
