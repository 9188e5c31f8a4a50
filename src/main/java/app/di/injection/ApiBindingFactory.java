package app.di.injection;

import java.util.Objects;

import ad.a_2;

import app.network.ApplicationApi;

import li.z_2;

import remote.CacheStore;

/**
 * Selector 0 creates CacheStore from the injected Retrofit instance; any other value creates
 * ApplicationApi.
 */
public final class ApiBindingFactory implements a_2 {
    public final HttpRequest module;
    public final a_2 firstProvider;

    public ApiBindingFactory(HttpRequest module, a_2 firstProvider, int selector) {
        this.selector = selector;
        this.module = module;
        this.firstProvider = firstProvider;
    }

    // Selects which binding get() supplies.
    public final int selector;

    @Override
    public Object get() {
        switch (selector) {
            case 0: {
                CacheStore api = ((z_2) firstProvider.get()).b(CacheStore.class);
                // A null from the Retrofit factory is rejected here rather than handed to
                // dependants.
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            default: {
                ApplicationApi api = ((z_2) firstProvider.get()).b(ApplicationApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
        }
    }
}
