/*
 * Provides the memory cache of the service-pack configuration; each get makes a new ConfigStore,
 * so separate calls never share one cache.
 */
package app.memory;

import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.ConfigStore;

import app.di.injection.AppModule;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Supplies the memory cache of the service-pack configuration.
 */
public final class CacheProviderFactory implements Provider<ConfigStore> {
    public final AppModule module;
    public final int selector;

    public CacheProviderFactory(AppModule module, int selector) {
        this.module = module;
        this.selector = selector;
    }

    @Override
    public ConfigStore get() {
        // A null module throws NullPointerException before any store is made.
        Objects.requireNonNull(module);
        return new ConfigStore();
    }
}
