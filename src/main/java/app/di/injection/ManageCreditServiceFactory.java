package app.di.injection;

import com.google.gson.Gson;

import java.util.Objects;

import ad.a_2;

import app.network.BalanceApi;

import data.CatalogRepositoryImpl;

import li.z_2;

import remote.SessionGateway;

import ue.w_2;

/**
 * Selector 0 builds a CatalogRepositoryImpl; any other value builds a Retrofit instance for the
 * uat managecredit base, so the providers' expected types change with the selector.
 */
public final class ManageCreditServiceFactory implements a_2 {
    public final HttpRequest module;
    public final a_2 firstProvider;
    public final a_2 secondProvider;

    public ManageCreditServiceFactory(HttpRequest module, a_2 firstProvider, a_2 secondProvider, int selector) {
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
                return new CatalogRepositoryImpl((BalanceApi) firstProvider.get(), (SessionGateway) secondProvider.get());
            }
            default: {
                // Here firstProvider must yield a Gson and secondProvider the HTTP client; with
                // selector 0 they must yield BalanceApi and SessionGateway instead.
                Gson gson = (Gson) firstProvider.get();
                w_2 client = (w_2) secondProvider.get();
                z_2.b_2 builder = new z_2.b_2();
                builder.a("https://api.backend.example/uat/managecredit/");
                builder.c(client);
                Objects.requireNonNull(gson, "gson == null");
                builder.d.add(new ni.a_2(gson));
                builder.e_3.add(mi.g_2.b());
                return builder.b();
            }
        }
    }
}
