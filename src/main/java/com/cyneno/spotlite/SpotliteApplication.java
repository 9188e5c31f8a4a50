/*
 * Creates the app-wide dependency component at process start and passes the application to the
 * Microblink SDK.
 */
package com.cyneno.spotlite;

import android.app.Application;

import app.di.injection.AppComponent;
import app.di.injection.AppModule;
import app.di.injection.ContextModule;
import app.di.injection.ViewModelComponent;
import app.module.NetworkModule;
import com.microblink.MicroblinkSDK;

/**
 * Builds the dependency graph once and hands it to every screen.
 */
public class SpotliteApplication extends Application {
    public ViewModelComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built before any activity starts, so screens can read appComponent from the application;
        // the AppComponent is held through its ViewModelComponent type.
        appComponent = new AppComponent(new ContextModule(this), new AppModule(), new NetworkModule());
        // The SDK keeps the application context, which AssetDataSource reads to open the offline
        // configuration; no licence is set.
        MicroblinkSDK.a = this;
    }
}
