package com.cyneno.spotlite.repositorylayers.servicepack.memorycache;

import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;

/**
 * ConfigStore is a memory cache for all the configuration data.
 */
public class ConfigStore {

    //************************************************************
    // MARK: - Properties
    //************************************************************

    /**
     * The singleton configuration class.
     */
    public ConfigData config;
}
