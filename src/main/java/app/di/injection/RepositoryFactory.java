/*
 * Builds one of several objects from a single upstream provider, with the choice fixed by the id
 * given at construction. Ids 2, 3 and the default create a Retrofit interface, and ids 0 and 1
 * wrap an already built API or cache components. Id 4 builds the connectivity checker from an
 * Android Context. Each call resolves the upstream provider again, so callers rely on outer
 * DoubleCheck wrapping for single instances.
 */
package app.di.injection;

import javax.inject.Provider;
import retrofit2.Retrofit;

import android.content.Context;

import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.CacheComponents;

import java.util.Objects;

import app.cache.CacheDataSource;
import app.network.ApplicationApi;
import app.network.ShareCodeApi;
import app.network.SessionApi;
import app.repository.ShareCodeRepository;

/**
 * Multi-purpose provider keyed by providerId: 0 ShareCodeRepository, 1 CacheDataSource, 2
 * SessionApi, 3 ApplicationApi, 4 connectivity checker, and any other id ShareCodeApi.
 */
public final class RepositoryFactory implements Provider {

    public final int providerId;
    public final AppModule component;
    public final Provider provider;

    public RepositoryFactory(AppModule component, Provider provider, int id) {
        this.providerId = id;
        this.component = component;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (providerId) {
            case 0: {
                AppModule component = this.component;
                ShareCodeApi api = (ShareCodeApi) provider.get();
                Objects.requireNonNull(component);
                return new ShareCodeRepository(api);
            }
            case 1: {
                AppModule component = this.component;
                // Expects the components object that MemoryCacheRepositoryFactory id 0 builds in
                // the component.
                CacheComponents cacheComponents = (CacheComponents) provider.get();
                Objects.requireNonNull(component);
                return new CacheDataSource(cacheComponents);
            }
            case 2: {
                AppModule component = this.component;
                Retrofit retrofit = (Retrofit) provider.get();
                Objects.requireNonNull(component);
                SessionApi tokenStore = retrofit.create(SessionApi.class);
                Objects.requireNonNull(tokenStore, "Cannot return null from a non-@Nullable @Provides method");
                return tokenStore;
            }
            case 3: {
                AppModule component = this.component;
                Retrofit retrofit = (Retrofit) provider.get();
                Objects.requireNonNull(component);
                ApplicationApi api = retrofit.create(ApplicationApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 4: {
                AppModule component = this.component;
                // Id 4 is the only branch that expects a Context. The component feeds it the
                // context provider and passes the resulting checker on to HttpClientFactory id 0.
                Context context = (Context) provider.get();
                Objects.requireNonNull(component);
                return new NetworkConnectivityChecker(context);
            }
            // Ids 5 and above, and negative ids, land here and create ShareCodeApi.
            default: {
                AppModule component = this.component;
                Retrofit retrofit = (Retrofit) provider.get();
                Objects.requireNonNull(component);
                ShareCodeApi api = retrofit.create(ShareCodeApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
        }
    }
}
