/*
 * Holds one CacheComponents reference, set at construction, through which screens reach the cache.
 */
package app.cache;

import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.CacheComponents;

/**
 * The service-pack configuration cache as the screens see it: the config store, the asset source
 * and the clients that load the configuration.
 */
public class CacheDataSource {
    public final CacheComponents components;

    /**
     * The components are stored as given; nothing is copied or checked here.
     */
    public CacheDataSource(CacheComponents components) {
        this.components = components;
    }
}
