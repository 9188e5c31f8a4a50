/*
 * Each get returns a new store, so each store builds its own face service client; a null module
 * throws NullPointerException before that.
 */
package app.provider;

import app.di.injection.AppModule;
import app.settings.SettingsStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Supplies a new SettingsStore on each call.
 */
public final class SettingsProvider implements Provider<SettingsStore> {
    public final AppModule module;

    public SettingsProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public SettingsStore get() {
        Objects.requireNonNull(module);
        return new SettingsStore();
    }
}
