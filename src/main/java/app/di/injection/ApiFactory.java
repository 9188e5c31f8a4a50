/*
 * Builds one of three objects, chosen by the integer id fixed at construction. Id 0 combines an
 * API and a second instance of the same interface into a SessionExtensionRepository, and id 1 does
 * the same for UserHistoryRepository. Any other id builds a Retrofit instance from a Gson and an
 * OkHttpClient. The two providers are untyped, so each branch casts their results, and a provider
 * of the wrong type shows up only as a ClassCastException when get() runs.
 */
package app.di.injection;

import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;

import java.util.Objects;

import app.network.SessionExtensionApi;
import app.network.UserHistoryApi;
import app.repository.SessionExtensionRepository;
import app.repository.UserHistoryRepository;

public class ApiFactory implements Provider {
    public final int providerId;
    public final Object component;
    public final Object firstProvider;
    public final Object secondProvider;

    public ApiFactory(Object component, Object firstProvider, Object secondProvider, int id) {
        this.providerId = id;
        this.component = component;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        switch (providerId) {
            case 0: {
                AppModule component = (AppModule) this.component;
                // Both providers are resolved on every call, in this order; reuse of the result
                // comes from the DoubleCheck that the component wraps around this factory.
                SessionExtensionApi api = (SessionExtensionApi) ((Provider) firstProvider).get();
                SessionExtensionApi store = (SessionExtensionApi) ((Provider) secondProvider).get();
                Objects.requireNonNull(component);
                return new SessionExtensionRepository(api, store);
            }
            case 1: {
                AppModule component = (AppModule) this.component;
                UserHistoryApi api = (UserHistoryApi) ((Provider) firstProvider).get();
                UserHistoryApi store = (UserHistoryApi) ((Provider) secondProvider).get();
                Objects.requireNonNull(component);
                return new UserHistoryRepository(api, store);
            }
            default: {
                AppModule component = (AppModule) this.component;
                Gson gson = (Gson) ((Provider) firstProvider).get();
                OkHttpClient okHttpClient = (OkHttpClient) ((Provider) secondProvider).get();
                Objects.requireNonNull(component);
                // This Retrofit uses its own base path, different from the one ServiceFactory
                // sets, while sharing the caller's Gson and OkHttpClient; the Gson converter maps
                // responses to model types and the RxJava2 adapter lets API methods return Rx
                // types.
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("https://api.service.example/live/appsupplier/");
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
}
