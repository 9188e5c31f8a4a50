/*
 * Supplies repositories and Retrofit clients from two providers whose types depend on the
 * selector. Selectors 0 and 1 wrap a pair of ApplicationApi or SessionApi instances in their
 * repository. Selector 2 and any larger or negative value go through createRetrofit(), which reads
 * a Gson instance and an OkHttpClient. createRetrofit() repeats the selector test, so its two
 * branches line up with the last two branches of get().
 */
package app.di.injection;

import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;

import java.util.Objects;

import app.network.ApplicationApi;
import app.network.SessionApi;
import app.repository.ApplicationRepository;
import app.repository.SessionRepository;



public final class SpotliteServiceFactory implements Provider {
    public final AppModule module;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public SpotliteServiceFactory(AppModule module, Provider firstProvider, Provider secondProvider, int selector) {
        this.selector = selector;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    // Selects which binding get() supplies.
    public final int selector;

    @Override
    public Object get() {
        switch (selector) {
            case 0: {
                // The first provider's API is passed as the first argument and the second
                // provider's as the second, so swapping the providers swaps the repository's two
                // APIs.
                return new ApplicationRepository((ApplicationApi) firstProvider.get(), (ApplicationApi) secondProvider.get());
            }
            case 1: {
                return new SessionRepository((SessionApi) firstProvider.get(), (SessionApi) secondProvider.get());
            }
            case 2: {
                return createRetrofit();
            }
            default: {
                return createRetrofit();
            }
        }
    }

    /**
     * Only meaningful for selectors other than 0 and 1; for those, its default branch would cast
     * an ApplicationApi or SessionApi to Gson and throw a ClassCastException.
     */
    public Retrofit createRetrofit() {
        switch (selector) {
            case 2: {
                Gson gson = (Gson) firstProvider.get();
                OkHttpClient client = (OkHttpClient) secondProvider.get();
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("https://api.backend.example/uat/supplier/");
                builder.client(client);
                Objects.requireNonNull(gson, "gson == null");
                builder.addConverterFactory(GsonConverterFactory.create(gson));
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                return builder.build();
            }
            // For example, selector 3 reaches here through the default branch of get() and builds
            // a client for the live managecredit base, while selector 2 gets the uat supplier one.
            default: {
                Gson gson = (Gson) firstProvider.get();
                OkHttpClient client = (OkHttpClient) secondProvider.get();
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("https://api.backend.example/live/managecredit/");
                builder.client(client);
                Objects.requireNonNull(gson, "gson == null");
                builder.addConverterFactory(GsonConverterFactory.create(gson));
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                return builder.build();
            }
        }
    }
}
