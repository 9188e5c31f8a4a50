/*
 * Supplies either an OkHttpClient or one of four Retrofit-created APIs, depending on the selector
 * given at construction. What firstProvider must yield changes with it: a ConnectivityChecker for
 * selector 0 and a Retrofit instance for every other selector. A mismatch surfaces as a
 * ClassCastException inside get(). Selector 0 builds a new client on each get() call, so this
 * class keeps no client of its own.
 */
package app.di.injection;

import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.network.SubmitApi;

import app.network.SessionExtensionApi;
import app.network.UserHistoryApi;
import app.network.LogoutApi;


public final class HttpClientFactory implements Provider {
    public final AppModule module;
    public final Provider firstProvider;

    public HttpClientFactory(AppModule module, Provider firstProvider, int selector) {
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
                ConnectivityChecker connectivityChecker = (ConnectivityChecker) firstProvider.get();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Interceptors run in the order added, so RequestWrapInterceptor sees each call before
                // the connectivity check does.
                builder.addInterceptor(RequestWrapInterceptor.INSTANCE);
                TimeUnit unit = TimeUnit.SECONDS;
                // Timeouts are 100 s to connect and write and 300 s to read.
                builder.connectTimeout(100L, unit);
                builder.writeTimeout(100L, unit);
                builder.readTimeout(300L, unit);
                // Added last, this interceptor runs after RequestWrapInterceptor on every call and
                // keeps the one checker it was given for the client's whole life.
                builder.addInterceptor(new ConnectivityInterceptor(connectivityChecker));
                return builder.build();
            }
            case 1: {
                // Each API case reads a fresh value from firstProvider and creates the interface
                // from it, so these cases carry no state between calls.
                SubmitApi api = ((Retrofit) firstProvider.get()).create(SubmitApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 2: {
                LogoutApi api = ((Retrofit) firstProvider.get()).create(LogoutApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 3: {
                SessionExtensionApi api = ((Retrofit) firstProvider.get()).create(SessionExtensionApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            // Any selector of 4 or more, not only 4, yields the UserHistoryApi.
            default: {
                UserHistoryApi api = ((Retrofit) firstProvider.get()).create(UserHistoryApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
        }
    }
}
