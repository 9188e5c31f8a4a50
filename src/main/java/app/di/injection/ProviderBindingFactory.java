package app.di.injection;

import java.util.Objects;

import ad.a_2;

import app.network.SessionApi;
import app.network.SessionExtensionApi;
import app.network.UserHistoryApi;

import li.z_2;

import remote.ProfileStore;

/**
 * All selectors create an interface from the Retrofit instance in firstProvider: 0 SessionApi, 1
 * SessionExtensionApi, 2 ProfileStore, anything else UserHistoryApi.
 */
public final class ProviderBindingFactory implements a_2 {
    public final HttpRequest module;
    public final a_2 firstProvider;

    public ProviderBindingFactory(HttpRequest module, a_2 firstProvider, int selector) {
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
                SessionApi api = ((z_2) firstProvider.get()).b(SessionApi.class);
                // A null result throws NullPointerException immediately instead of injecting null.
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 1: {
                SessionExtensionApi api = ((z_2) firstProvider.get()).b(SessionExtensionApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 2: {
                ProfileStore api = ((z_2) firstProvider.get()).b(ProfileStore.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            default: {
                UserHistoryApi api = ((z_2) firstProvider.get()).b(UserHistoryApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
        }
    }
}
