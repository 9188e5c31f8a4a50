package app.transport;

import android.content.Context;

import p5.f_2;

/**
 * Provider that builds a new p5.d_2 from context, clock and backend each time get is called.
 */
public final class BackendFactory implements ad.a_2 {
    public final ad.a_2<Context> contextProvider;
    public final ad.a_2<q5.c_2> clockProvider;
    public final ad.a_2<f_2> backendProvider;
    public final ad.a_2<s5.a_2> storeProvider;

    public BackendFactory (ad.a_2<Context> context,ad.a_2<q5.c_2> clock,ad.a_2<f_2> backend,ad.a_2<s5.a_2> store) {
        this.contextProvider = context;
        this.clockProvider = clock;
        this.backendProvider = backend;
        this.storeProvider = store;
    }

    /**
     * All four providers are called on every get, even though only three results reach the
     * constructor.
     */
    @Override
    public Object get() {
         Context context = contextProvider.get();
        q5.c_2 clock = clockProvider.get();
        f_2 backend = backendProvider.get();
        s5.a_2 store = storeProvider.get();
        return new p5.d_2(context,clock,backend);
    }
}
