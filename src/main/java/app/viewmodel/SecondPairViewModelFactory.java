package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import di.DependencyProvider;
import app.documentcheck.SettingsViewModel;
import repository.SettingsRepository;
import service.AppService;

/**
 * Builds only SettingsViewModel from a settings repository and an app service; any other class
 * throws IllegalArgumentException.
 */
public class SecondPairViewModelFactory implements ViewModelProvider.Factory {
    public final DependencyProvider<SettingsRepository> firstProvider;
    public final DependencyProvider<AppService> secondProvider;


    public SecondPairViewModelFactory(DependencyProvider<SettingsRepository> firstProvider, DependencyProvider<AppService> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public <T extends ViewModel> T create(java.lang.Class<T> modelClass) {
            if (modelClass.isAssignableFrom(SettingsViewModel.class)) {
                // Repository goes first and service second, matching the constructor; each create
                // call reads both providers again.
                return (T) new SettingsViewModel(firstProvider.get(), secondProvider.get());
            }
            throw new IllegalArgumentException("Unknown class name");
        }

}
