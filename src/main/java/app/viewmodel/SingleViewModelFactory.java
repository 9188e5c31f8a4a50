package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import di.DependencyProvider;
import app.documentcheck.EPassportWorkFlowViewModel;
import settings.SettingsStore;

/**
 * Builds only EPassportWorkFlowViewModel from the settings store provider; any other class throws
 * IllegalArgumentException.
 */
public class SingleViewModelFactory implements ViewModelProvider.Factory {
    public final DependencyProvider<SettingsStore> provider;

    public SingleViewModelFactory(DependencyProvider<SettingsStore> store) {
        this.provider = store;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A supertype request such as ViewModel also yields an EPassportWorkFlowViewModel.
        if (modelClass.isAssignableFrom(EPassportWorkFlowViewModel.class)) {
            return (T) new EPassportWorkFlowViewModel(provider.get());
        }
        throw new IllegalArgumentException("Unknown class name");
    }

}
