/*
 * Builds a Retrofit client from a Gson provider and an HTTP client provider, and picks the base
 * URL by selector. get() passes every selector to createRetrofit(), where 0 takes the first base
 * URL and any other value takes the uat core one. The providers are held as plain Object and cast
 * back to Provider only when used, so passing anything else fails only when get() runs, with a
 * ClassCastException.
 */
package app.di.injection;

import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;

import java.util.Objects;

public final class ExternalApiFactory implements Provider {
    public final Object module;
    public final Object firstProvider;
    public final Object secondProvider;

    public ExternalApiFactory(Object module, Object firstProvider, Object secondProvider,
                              int selector) {
        this.selector = selector;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    // Selects which Retrofit instance createRetrofit() builds.
    public final int selector;

    @Override
    public Object get() {
        switch (selector) {
            default: {
                return createRetrofit();
            }
        }
    }

    public Retrofit createRetrofit() {
        switch (selector) {
            case 0: {
                // The Gson instance is resolved before the client, and both are resolved before
                // the builder exists, so a failing provider stops the build before any Retrofit
                // setup starts.
                Gson gson = (Gson) ((Provider) firstProvider).get();
                OkHttpClient client = (OkHttpClient) ((Provider) secondProvider).get();
                Retrofit.Builder builder = new Retrofit.Builder();
                // Retrofit rejects a base URL whose path does not end in a slash, so the trailing
                // slash must stay.
                builder.baseUrl("https://api.edq.com/");
                builder.client(client);
                Objects.requireNonNull(gson, "gson == null");
                builder.addConverterFactory(GsonConverterFactory.create(gson));
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                return builder.build();
            }
            default: {
                Gson gson = (Gson) ((Provider) firstProvider).get();
                OkHttpClient client = (OkHttpClient) ((Provider) secondProvider).get();
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("https://api.backend.example/uat/core/");
                builder.client(client);
                Objects.requireNonNull(gson, "gson == null");
                builder.addConverterFactory(GsonConverterFactory.create(gson));
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                return builder.build();
            }
        }
    }
}
