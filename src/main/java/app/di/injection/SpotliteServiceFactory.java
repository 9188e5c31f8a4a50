package app.di.injection;

import com.google.gson.Gson;

import java.util.Objects;

import ad.a_2;

import app.network.ApplicationApi;
import app.network.TokenApi;

import li.z_2;

import remote.AccountStore;
import remote.SessionStore;

import repository.ApplicationRepository;
import repository.TokenRepositoryImpl;

import ue.w_2;

/**
 * One provider class serves several bindings; the int selector passed at construction fixes which
 * object get() builds, and the two providers must hold the types that branch casts to.
 */
public final class SpotliteServiceFactory implements a_2 {
    public final HttpRequest module;
    public final a_2 firstProvider;
    public final a_2 secondProvider;

    public SpotliteServiceFactory(HttpRequest module, a_2 firstProvider, a_2 secondProvider, int selector) {
        this.selector = selector;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    // Selects which binding get() supplies.
    public final int selector;

    @Override
    public Object get() {
        // Selectors 0 and 1 build repositories; 2 and any other value fall through to
        // createRetrofit(), which itself splits on 2 versus everything else.
        switch (selector) {
            case 0: {
                return new ApplicationRepository((ApplicationApi) firstProvider.get(), (SessionStore) secondProvider.get());
            }
            case 1: {
                return new TokenRepositoryImpl((TokenApi) firstProvider.get(), (AccountStore) secondProvider.get());
            }
            case 2: {
                return createRetrofit();
            }
            default: {
                return createRetrofit();
            }
        }
    }

    public z_2 createRetrofit() {
        switch (selector) {
            case 2: {
                Gson gson = (Gson) firstProvider.get();
                w_2 client = (w_2) secondProvider.get();
                z_2.b_2 builder = new z_2.b_2();
                // Selector 2 points at the uat supplier base path; the trailing slash keeps
                // relative endpoint paths appended rather than replacing the last segment.
                builder.a("https://api.backend.example/uat/supplier/");
                builder.c(client);
                // Fails fast with a clear message before the converter is built around a null
                // Gson.
                Objects.requireNonNull(gson, "gson == null");
                builder.d.add(new ni.a_2(gson));
                builder.e_3.add(mi.g_2.b());
                return builder.b();
            }
            default: {
                Gson gson = (Gson) firstProvider.get();
                w_2 client = (w_2) secondProvider.get();
                z_2.b_2 builder = new z_2.b_2();
                // Every selector other than 2 reaches this live managecredit base, including 0 and
                // 1 if createRetrofit() is called directly.
                builder.a("https://api.backend.example/live/managecredit/");
                builder.c(client);
                Objects.requireNonNull(gson, "gson == null");
                builder.d.add(new ni.a_2(gson));
                builder.e_3.add(mi.g_2.b());
                return builder.b();
            }
        }
    }
}
