package app.di.injection;

import com.google.gson.Gson;

import java.util.Objects;

import app.network.LoginApi;
import app.network.SubmitApi;
import app.remote.CacheStore;
import app.remote.ProfileStore;
import app.repository.DocumentRepository;
import app.store.LoginRepository;

import li.z_2;

import ue.w_2;

/**
 * Provider whose output depends on providerId: 0 builds DocumentRepository, 1 builds
 * LoginRepository, and any other id builds the main Retrofit.
 */
public final class ServiceFactory implements ad.a_2 {
    public final int providerId;
    public final AppModule component;
    public final ad.a_2 provider;
    /**
     * For Retrofit ids this holds the OkHttp client; for repository ids it holds the store
     * provider.
     */
    public final ad.a_2 dependencyProvider;

    public ServiceFactory(AppModule component, ad.a_2 provider, ad.a_2 dependencyProvider, int id) {
        this.providerId = id;
        this.component = component;
        this.provider = provider;
        this.dependencyProvider = dependencyProvider;
    }

    // Both branches build the same main Retrofit instance.
    public z_2 createRetrofit() {
        // Both branches build the same main Retrofit instance, so id 2 and any unmatched id give
        // the same configuration.
        switch (providerId) {
            case 2: {
                AppModule component = this.component;
                Gson gson = (Gson) provider.get();
                w_2 okHttpClient = (w_2) dependencyProvider.get();
                Objects.requireNonNull(component);
                z_2.b_2 builder = new z_2.b_2();
                builder.a("https://api.service.example/live/app/");
                builder.c(okHttpClient);
                // Checked explicitly so a missing Gson fails here with a clear message instead of
                // later inside the converter.
                Objects.requireNonNull(gson, "gson == null");
                ni.a_2 converterFactory = new ni.a_2(gson);
                // Converter and call adapter are added before build(); adding them after would
                // leave the built Retrofit without them.
                builder.d.add(converterFactory);
                mi.g_2 callAdapterFactory = mi.g_2.b();
                builder.e_3.add(callAdapterFactory);
                return builder.b();
            }
            default: {
                AppModule component = this.component;
                Gson gson = (Gson) provider.get();
                w_2 okHttpClient = (w_2) dependencyProvider.get();
                Objects.requireNonNull(component);
                z_2.b_2 builder = new z_2.b_2();
                builder.a("https://api.service.example/live/app/");
                builder.c(okHttpClient);
                Objects.requireNonNull(gson, "gson == null");
                ni.a_2 converterFactory = new ni.a_2(gson);
                builder.d.add(converterFactory);
                mi.g_2 callAdapterFactory = mi.g_2.b();
                builder.e_3.add(callAdapterFactory);
                return builder.b();
            }
        }
    }

    /**
     * Builds a fresh object on every call; sharing comes only from the caching wrapper around this
     * factory.
     */
    @Override
    public Object get() {
        switch (providerId) {
            case 0: {
                AppModule component = this.component;
                SubmitApi api = (SubmitApi) provider.get();
                CacheStore cacheStore = (CacheStore) dependencyProvider.get();
                // The module is checked but not used; a null module still fails the lookup.
                Objects.requireNonNull(component);
                return new DocumentRepository(api, cacheStore);
            }
            case 1: {
                AppModule component = this.component;
                LoginApi api = (LoginApi) provider.get();
                ProfileStore store = (ProfileStore) dependencyProvider.get();
                Objects.requireNonNull(component);
                return new LoginRepository(api, store);
            }
            case 2:
                return createRetrofit();
            default:
                return createRetrofit();
        }
    }
}
