package com.cyneno.spotlite;

import android.app.Application;

import app.di.injection.AppComponent;
import app.di.injection.AppModule;
import app.di.injection.ContextModule;
import app.di.injection.ViewModelComponent;
import app.module.NetworkModule;

/**
 * Builds the dependency graph once and hands it to every screen.
 */
public class SpotliteApplication extends Application {
    public ViewModelComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = new AppComponent(new ContextModule(this), new AppModule(), new NetworkModule());
    }
}
