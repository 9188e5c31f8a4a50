package app.di.injection;

import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;

import java.util.Objects;

import app.network.BalanceApi;

import app.store.BalanceRepository;


/**
 * Selector 0 builds a BalanceRepository; any other value builds a Retrofit instance for the
 * uat managecredit base, so the providers' expected types change with the selector.
 */
public final class ManageCreditServiceFactory implements Provider {
    public final AppModule module;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public ManageCreditServiceFactory(AppModule module, Provider firstProvider, Provider secondProvider, int selector) {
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
                return new BalanceRepository((BalanceApi) firstProvider.get(), (BalanceApi) secondProvider.get());
            }
            default: {
                // Here firstProvider must yield a Gson and secondProvider the HTTP client; with
                // selector 0 they must yield the live and the test BalanceApi instead.
                Gson gson = (Gson) firstProvider.get();
                OkHttpClient client = (OkHttpClient) secondProvider.get();
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("https://api.backend.example/uat/managecredit/");
                builder.client(client);
                Objects.requireNonNull(gson, "gson == null");
                builder.addConverterFactory(GsonConverterFactory.create(gson));
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                return builder.build();
            }
        }
    }
}
