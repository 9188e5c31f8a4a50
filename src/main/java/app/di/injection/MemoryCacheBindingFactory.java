/*
 * Supplies one of five bindings for the memory-cache and network layers, picked by a selector
 * fixed at construction. Selector 0 wraps a ConfigStore in an AssetDataSource. Selectors 1 to 3
 * and the default create API interfaces from a Retrofit instance. firstProvider must therefore
 * yield a ConfigStore for 0 and a Retrofit instance otherwise, or the cast in get() throws a
 * ClassCastException.
 */
package app.di.injection;

import javax.inject.Provider;
import retrofit2.Retrofit;

import java.util.Objects;

import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.AssetDataSource;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.ConfigStore;

import app.network.LogoutApi;

import app.network.TestSuiteApi;
import app.network.BalanceApi;
import app.network.SessionApi;

public final class MemoryCacheBindingFactory implements Provider {
    public final AppModule module;
    public final Provider firstProvider;

    public MemoryCacheBindingFactory(AppModule module, Provider firstProvider, int selector) {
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
                // A new AssetDataSource is built on each call, around whatever ConfigStore
                // firstProvider returns at that moment.
                return new AssetDataSource((ConfigStore) firstProvider.get());
            }
            case 1: {
                BalanceApi api = ((Retrofit) firstProvider.get()).create(BalanceApi.class);
                // Like the other API cases, this check turns a null API into an immediate
                // NullPointerException carrying the @Provides message.
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 2: {
                LogoutApi api = ((Retrofit) firstProvider.get()).create(LogoutApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 3: {
                SessionApi api = ((Retrofit) firstProvider.get()).create(SessionApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            // Selectors of 4 or more all produce TestSuiteApi.
            default: {
                TestSuiteApi api = ((Retrofit) firstProvider.get()).create(TestSuiteApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
        }
    }
}
