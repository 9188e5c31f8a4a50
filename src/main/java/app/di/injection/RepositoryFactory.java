package app.di.injection;

import android.content.Context;

import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.CacheComponents;

import java.util.Objects;

import app.cache.CacheDataSource;
import app.network.ApplicationApi;
import app.network.ShareCodeApi;
import app.remote.TokenStore;
import app.repository.DocumentRepository2;

import li.z_2;

/**
 * Multi-purpose provider keyed by providerId: 0 DocumentRepository2, 1 CacheDataSource, 2
 * TokenStore, 3 ApplicationApi, 4 connectivity checker, and any other id ShareCodeApi.
 */
public final class RepositoryFactory implements ad.a_2 {

    public final int providerId;
    public final AppModule component;
    public final ad.a_2 provider;

    public RepositoryFactory(AppModule component, ad.a_2 provider, int id) {
        this.providerId = id;
        this.component = component;
        this.provider = provider;
    }

    /**
     * For the Retrofit-backed ids the provider must yield a Retrofit instance, otherwise the cast
     * throws ClassCastException.
     */
    @Override
    public Object get() {
        switch (providerId) {
            case 0: {
                AppModule component = this.component;
                ShareCodeApi api = (ShareCodeApi) provider.get();
                Objects.requireNonNull(component);
                return new DocumentRepository2(api);
            }
            case 1: {
                AppModule component = this.component;
                CacheComponents cacheComponents = (CacheComponents) provider.get();
                Objects.requireNonNull(component);
                return new CacheDataSource(cacheComponents);
            }
            case 2: {
                AppModule component = this.component;
                z_2 retrofit = (z_2) provider.get();
                Objects.requireNonNull(component);
                TokenStore tokenStore = retrofit.b(TokenStore.class);
                // Enforces that a provided service is never null, with the same message for every
                // service id.
                Objects.requireNonNull(tokenStore, "Cannot return null from a non-@Nullable @Provides method");
                return tokenStore;
            }
            case 3: {
                AppModule component = this.component;
                z_2 retrofit = (z_2) provider.get();
                Objects.requireNonNull(component);
                ApplicationApi api = retrofit.b(ApplicationApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 4: {
                AppModule component = this.component;
                // Id 4 expects a Context provider rather than Retrofit; passing the wrong provider
                // fails on this cast.
                Context context = (Context) provider.get();
                Objects.requireNonNull(component);
                return new NetworkConnectivityChecker(context);
            }
            // Unmatched ids such as 5 land here and create ShareCodeApi.
            default: {
                AppModule component = this.component;
                z_2 retrofit = (z_2) provider.get();
                Objects.requireNonNull(component);
                ShareCodeApi api = retrofit.b(ShareCodeApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
        }
    }
}
