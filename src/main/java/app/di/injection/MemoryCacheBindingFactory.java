package app.di.injection;

import java.util.Objects;

import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.AssetDataSource;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.ConfigStore;

import ad.a_2;

import app.network.LogoutApi;

import li.z_2;

import remote.CatalogStore;
import remote.SessionGateway;
import remote.TokenStore;

/**
 * Selector 0 wraps a ConfigStore into an AssetDataSource; selectors 1 to 3 and above create API
 * interfaces, so firstProvider must supply a ConfigStore for 0 and a Retrofit instance otherwise.
 */
public final class MemoryCacheBindingFactory implements a_2 {
    public final HttpRequest module;
    public final a_2 firstProvider;

    public MemoryCacheBindingFactory(HttpRequest module, a_2 firstProvider, int selector) {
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
                return new AssetDataSource((ConfigStore) firstProvider.get());
            }
            case 1: {
                // Each created interface is checked non-null, matching a non-@Nullable binding
                // contract.
                SessionGateway api = ((z_2) firstProvider.get()).b(SessionGateway.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 2: {
                LogoutApi api = ((z_2) firstProvider.get()).b(LogoutApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 3: {
                TokenStore api = ((z_2) firstProvider.get()).b(TokenStore.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            // Selectors of 4 or more all produce CatalogStore.
            default: {
                CatalogStore api = ((z_2) firstProvider.get()).b(CatalogStore.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
        }
    }
}
