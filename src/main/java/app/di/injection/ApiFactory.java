package app.di.injection;

import com.google.gson.Gson;

import java.util.Objects;

import app.network.SessionExtensionApi;
import app.network.UserHistoryApi;
import app.remote.CredentialStore;
import app.remote.HistoryStore;
import app.repository.SessionExtensionRepository;
import app.repository.UserHistoryRepository;

import li.z_2;

import ue.w_2;

/**
 * Two-input provider keyed by providerId: 0 SessionExtensionRepository, 1 UserHistoryRepository,
 * and any other id a Retrofit instance for the supplier base URL.
 */
public class ApiFactory implements ad.a_2 {
    public final int providerId;
    public final Object component;
    public final Object firstProvider;
    /**
     * Kept as Object and cast on use, so a provider of the wrong type fails only when get() runs.
     */
    public final Object secondProvider;

    public ApiFactory(Object component, Object firstProvider, Object secondProvider, int id) {
        this.providerId = id;
        this.component = component;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        // Inputs are read before the module check, so provider failures surface ahead of a
        // null-module failure.
        switch (providerId) {
            case 0: {
                AppModule component = (AppModule) this.component;
                SessionExtensionApi api = (SessionExtensionApi) ((ad.a_2) firstProvider).get();
                CredentialStore store = (CredentialStore) ((ad.a_2) secondProvider).get();
                Objects.requireNonNull(component);
                return new SessionExtensionRepository(api, store);
            }
            case 1: {
                AppModule component = (AppModule) this.component;
                UserHistoryApi api = (UserHistoryApi) ((ad.a_2) firstProvider).get();
                HistoryStore store = (HistoryStore) ((ad.a_2) secondProvider).get();
                Objects.requireNonNull(component);
                return new UserHistoryRepository(api, store);
            }
            // Any other id, such as 2 for submissions, builds a Retrofit on the supplier path, a
            // base URL separate from the main app path.
            default: {
                AppModule component = (AppModule) this.component;
                Gson gson = (Gson) ((ad.a_2) firstProvider).get();
                w_2 okHttpClient = (w_2) ((ad.a_2) secondProvider).get();
                Objects.requireNonNull(component);
                z_2.b_2 builder = new z_2.b_2();
                builder.a("https://api.service.example/live/appsupplier/");
                builder.c(okHttpClient);
                // Checked explicitly so a missing Gson fails here with a clear message instead of
                // later inside the converter.
                Objects.requireNonNull(gson, "gson == null");
                ni.a_2 converterFactory = new ni.a_2(gson);
                builder.d.add(converterFactory);
                mi.g_2 callAdapterFactory = mi.g_2.b();
                builder.e_3.add(callAdapterFactory);
                return builder.b();
            }
        }
    }
}
