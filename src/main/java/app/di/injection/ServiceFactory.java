/*
 * Serves three roles chosen by the id fixed at construction. Id 0 combines two SubmitApi instances
 * into a DocumentRepository, and id 1 combines two LoginApi instances into a LoginRepository. Id 2
 * or any other id builds a Retrofit through createRetrofit. The two providers change meaning with
 * the id (first and second API for the repository cases, Gson and OkHttpClient for the Retrofit
 * cases), and both are cast without checks, so a mismatched pairing fails only when get() runs.
 */
package app.di.injection;

import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;

import java.util.Objects;

import app.network.LoginApi;
import app.network.SubmitApi;
import app.repository.DocumentRepository;
import app.store.LoginRepository;

public final class ServiceFactory implements Provider {
    public final int providerId;
    public final AppModule component;
    public final Provider provider;
    /**
     * This is the second input: the store-side API for ids 0 and 1, and the OkHttpClient for the
     * Retrofit ids.
     */
    public final Provider dependencyProvider;

    public ServiceFactory(AppModule component, Provider provider, Provider dependencyProvider, int id) {
        this.providerId = id;
        this.component = component;
        this.provider = provider;
        this.dependencyProvider = dependencyProvider;
    }

    // Both branches build the same main Retrofit instance.
    public Retrofit createRetrofit() {
        switch (providerId) {
            case 2: {
                AppModule component = this.component;
                Gson gson = (Gson) provider.get();
                OkHttpClient okHttpClient = (OkHttpClient) dependencyProvider.get();
                Objects.requireNonNull(component);
                Retrofit.Builder builder = new Retrofit.Builder();
                // The built Retrofit shares the Gson and OkHttpClient passed in and adds Gson
                // conversion and RxJava2 call adaptation, so interfaces created from it can return
                // model objects wrapped in Rx types.
                builder.baseUrl("https://api.service.example/live/app/");
                builder.client(okHttpClient);
                Objects.requireNonNull(gson, "gson == null");
                GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                builder.addConverterFactory(converterFactory);
                RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
                builder.addCallAdapterFactory(callAdapterFactory);
                return builder.build();
            }
            default: {
                AppModule component = this.component;
                Gson gson = (Gson) provider.get();
                OkHttpClient okHttpClient = (OkHttpClient) dependencyProvider.get();
                Objects.requireNonNull(component);
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("https://api.service.example/live/app/");
                builder.client(okHttpClient);
                Objects.requireNonNull(gson, "gson == null");
                GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                builder.addConverterFactory(converterFactory);
                RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
                builder.addCallAdapterFactory(callAdapterFactory);
                return builder.build();
            }
        }
    }

    @Override
    public Object get() {
        switch (providerId) {
            case 0: {
                AppModule component = this.component;
                SubmitApi api = (SubmitApi) provider.get();
                SubmitApi cacheStore = (SubmitApi) dependencyProvider.get();
                Objects.requireNonNull(component);
                return new DocumentRepository(api, cacheStore);
            }
            case 1: {
                AppModule component = this.component;
                // Argument order matters: the first provider becomes LoginRepository's first
                // constructor argument, and the dependency provider becomes its second.
                LoginApi api = (LoginApi) provider.get();
                LoginApi store = (LoginApi) dependencyProvider.get();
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
