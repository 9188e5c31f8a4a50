/*
 * Creates a new default Gson on every get, with no adapters registered here; a null module throws
 * NullPointerException first.
 */
package app.provider;

import com.google.gson.Gson;

import app.di.injection.AppModule;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Supplies the Gson that every Retrofit converter uses; the models carry their own adapters.
 */
public final class GsonProvider implements Provider<Gson> {
    public final AppModule module;

    public GsonProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        Objects.requireNonNull(module);
        return new Gson();
    }
}
