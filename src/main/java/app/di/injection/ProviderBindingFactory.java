/*
 * Turns a Retrofit instance into one of four session- and login-related API interfaces, chosen by
 * a selector fixed at construction. Each get() call asks firstProvider for Retrofit again and
 * creates the chosen interface, keeping no API object between calls.
 */
package app.di.injection;

import javax.inject.Provider;
import retrofit2.Retrofit;

import java.util.Objects;

import app.network.SessionApi;
import app.network.SessionExtensionApi;
import app.network.UserHistoryApi;

import app.network.LoginApi;

/**
 * All selectors create an interface from the Retrofit instance in firstProvider: 0 SessionApi, 1
 * SessionExtensionApi, 2 LoginApi, anything else UserHistoryApi.
 */
public final class ProviderBindingFactory implements Provider {
    public final AppModule module;
    /**
     * Must supply a Retrofit instance; anything else makes every case fail with a
     * ClassCastException.
     */
    public final Provider firstProvider;

    public ProviderBindingFactory(AppModule module, Provider firstProvider, int selector) {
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
                SessionApi api = ((Retrofit) firstProvider.get()).create(SessionApi.class);
                // A null from create() becomes a NullPointerException here instead of reaching the
                // object being injected.
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 1: {
                SessionExtensionApi api = ((Retrofit) firstProvider.get()).create(SessionExtensionApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 2: {
                LoginApi api = ((Retrofit) firstProvider.get()).create(LoginApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            // Any value outside 0 to 2, including negatives such as -1, falls through to
            // UserHistoryApi.
            default: {
                UserHistoryApi api = ((Retrofit) firstProvider.get()).create(UserHistoryApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
        }
    }
}
