/*
 * Turns a Retrofit instance from one provider into a typed network API, chosen by a selector fixed
 * at construction. Each get() call asks firstProvider for the Retrofit instance again before
 * creating the interface, so this class holds no API object of its own.
 */
package app.di.injection;

import javax.inject.Provider;
import retrofit2.Retrofit;

import java.util.Objects;

import app.network.ApplicationApi;

import app.network.SubmitApi;

/**
 * Selector 0 creates SubmitApi from the injected Retrofit instance; any other value creates
 * ApplicationApi.
 */
public final class ApiBindingFactory implements Provider {
    public final AppModule module;
    public final Provider firstProvider;

    public ApiBindingFactory(AppModule module, Provider firstProvider, int selector) {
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
                SubmitApi api = ((Retrofit) firstProvider.get()).create(SubmitApi.class);
                // Fails fast with a NullPointerException rather than passing a null API on to
                // whatever asked for it.
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            default: {
                ApplicationApi api = ((Retrofit) firstProvider.get()).create(ApplicationApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
        }
    }
}
