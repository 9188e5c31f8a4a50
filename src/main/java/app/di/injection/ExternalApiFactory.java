package app.di.injection;

import com.google.gson.Gson;

import java.util.Objects;

import ad.a_2;

import li.z_2;

import ue.w_2;

/**
 * Unlike the other factories, module and providers are held as Object and cast at use, so a wrong
 * provider type only surfaces when get() runs.
 */
public final class ExternalApiFactory implements a_2 {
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
        // Every selector ends in createRetrofit(); only the base URL differs between 0 and the
        // rest.
        switch (selector) {
            default: {
                return createRetrofit();
            }
        }
    }

    public z_2 createRetrofit() {
        switch (selector) {
            case 0: {
                Gson gson = (Gson) ((a_2) firstProvider).get();
                w_2 client = (w_2) ((a_2) secondProvider).get();
                z_2.b_2 builder = new z_2.b_2();
                // Selector 0 targets the external api.edq.com host; all other selectors use the
                // uat core base path.
                builder.a("https://api.edq.com/");
                builder.c(client);
                // Null check comes before the Gson converter is registered so a missing Gson fails
                // here with a named message.
                Objects.requireNonNull(gson, "gson == null");
                builder.d.add(new ni.a_2(gson));
                builder.e_3.add(mi.g_2.b());
                return builder.b();
            }
            default: {
                Gson gson = (Gson) ((a_2) firstProvider).get();
                w_2 client = (w_2) ((a_2) secondProvider).get();
                z_2.b_2 builder = new z_2.b_2();
                builder.a("https://api.backend.example/uat/core/");
                builder.c(client);
                Objects.requireNonNull(gson, "gson == null");
                builder.d.add(new ni.a_2(gson));
                builder.e_3.add(mi.g_2.b());
                return builder.b();
            }
        }
    }
}
