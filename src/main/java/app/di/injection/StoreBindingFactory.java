/*
 * Builds a new LogoutRepository on every get, taking one logout API from each provider: the first
 * provider's API goes first, the second provider's goes second.
 */
package app.di.injection;

import app.network.LogoutApi;
import app.store.LogoutRepository;

import javax.inject.Provider;

/**
 * Builds the LogoutRepository from the live logout API and its test-service store.
 */
public final class StoreBindingFactory implements Provider {
    public final AppModule module;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final int selector;

    public StoreBindingFactory(AppModule module, Provider firstProvider, Provider secondProvider, int selector) {
        this.selector = selector;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        // Both providers are asked again on each get and must yield LogoutApi objects, or the
        // casts throw ClassCastException.
        return new LogoutRepository((LogoutApi) firstProvider.get(), (LogoutApi) secondProvider.get());
    }
}
