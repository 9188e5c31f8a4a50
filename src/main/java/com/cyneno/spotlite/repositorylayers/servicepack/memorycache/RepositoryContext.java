package com.cyneno.spotlite.repositorylayers.servicepack.memorycache;

import app.network.TestSuiteApi;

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
    public final TestSuiteApi helper;
    public final ConfigStore store;

    public RepositoryContext(TestSuiteApi service, TestSuiteApi helper, ConfigStore store){
        this.service = service;
        this.helper = helper;
        this.store = store;
    }
}
