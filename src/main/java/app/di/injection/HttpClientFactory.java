package app.di.injection;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import ad.a_2;

import app.network.SubmitApi;

import li.z_2;

import remote.CredentialStore;
import remote.PricingStore;
import remote.SessionRepository;

import ue.w_2;

import ve.i_2;

/**
 * Selector 0 builds the HTTP client itself; 1 and above create API interfaces from a Retrofit
 * instance supplied by firstProvider.
 */
public final class HttpClientFactory implements a_2 {
    public final HttpRequest module;
    public final a_2 firstProvider;

    public HttpClientFactory(HttpRequest module, a_2 firstProvider, int selector) {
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
                w_2.a_2 builder = new w_2.a_2();
                // Interceptors run in the order added, so DefaultInterceptor sees each call before
                // the connectivity check does.
                builder.c.add(DefaultInterceptor.INSTANCE);
                TimeUnit unit = TimeUnit.SECONDS;
                // Timeouts are 100 s for r and t and 300 s for s; the first argument is only a
                // name used when the value is checked.
                builder.r = i_2.b("timeout", 100L, unit);
                builder.t = i_2.b("timeout", 100L, unit);
                builder.s = i_2.b("timeout", 300L, unit);
                builder.c.add(new ConnectivityInterceptor(connectivityChecker));
                return new w_2(builder);
            }
            case 1: {
                SubmitApi api = ((z_2) firstProvider.get()).b(SubmitApi.class);
                // Guards the contract that these bindings never supply null.
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 2: {
                SessionRepository api = ((z_2) firstProvider.get()).b(SessionRepository.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 3: {
                CredentialStore api = ((z_2) firstProvider.get()).b(CredentialStore.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            // Any selector of 4 or more, not only 4, yields the PricingStore.
            default: {
                PricingStore api = ((z_2) firstProvider.get()).b(PricingStore.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
        }
    }
}
