package com.cyneno.spotlite.repositorylayers.servicepack.memorycache;

/**
 * CacheComponents combines the cache objects so that their relationship can be linked.
 *
 */
public class CacheComponents {

    /* Properties */

    public final ConfigStore configStore;
    /**
     * Holds the same ConfigStore instances the other components receive, so they all share one
     * config.
     */
    public final AssetDataSource assetDataSource;
    public final RepositoryContext clients;

    public CacheComponents(ConfigStore configStore, AssetDataSource assetDataSource, RepositoryContext clients){

        this.configStore = configStore;
        this.assetDataSource = assetDataSource;
        this.clients = clients;
    }
}
