package com.cyneno.spotlite.repositorylayers.servicepack.memorycache;

import app.network.TestSuiteApi;

import catalog.CatalogStore;

/**
 * RepositoryContext is that context models that are used by a repository instance, i.e. the api
 * client, helper and configStore object references.
 */
public class RepositoryContext{

    /* Properties */

    public final TestSuiteApi service;
    /**
     * Holds the API client, the catalog helper and the config store that one repository uses
     * together.
     */
    public final CatalogStore helper;
    public final ConfigStore store;

    public RepositoryContext(TestSuiteApi service, CatalogStore helper, ConfigStore store){
        this.service = service;
        this.helper = helper;
        this.store = store;
    }
}
