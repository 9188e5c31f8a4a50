/*
 * Builds a SettingsViewModel from a logout repository and a cache data source, resolving both
 * providers only inside create, once per call.
 */
package app.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.documentcheck.SettingsViewModel;
import app.store.LogoutRepository;
import app.cache.CacheDataSource;

public class SecondPairViewModelFactory implements ViewModelProvider.Factory {
    public final Provider<LogoutRepository> firstProvider;
    public final Provider<CacheDataSource> secondProvider;

    public SecondPairViewModelFactory(Provider<LogoutRepository> firstProvider, Provider<CacheDataSource> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public <T extends ViewModel> T create(java.lang.Class<T> modelClass) {
            if (modelClass.isAssignableFrom(SettingsViewModel.class)) {
                // The logout repository goes first and the cache second, mirroring the two
                // provider fields.
                return (T) new SettingsViewModel(firstProvider.get(), secondProvider.get());
            }
            // Any class that is not SettingsViewModel or a supertype throws here.
            throw new IllegalArgumentException("Unknown class name");
        }

}
