/*
 * A ViewModelProvider factory that takes a fresh store from the provider on each create call.
 */
package preview;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.settings.SettingsStore;

/**
 * Builds only PreviewViewModel from the settings store provider; any other class throws
 * IllegalArgumentException.
 */
public class PreviewViewModelFactory implements ViewModelProvider.Factory {
    public final Provider<SettingsStore> provider;

    public PreviewViewModelFactory(Provider<SettingsStore> store) {
        this.provider = store;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself, which
        // still gets a PreviewViewModel.
        if (modelClass.isAssignableFrom(PreviewViewModel.class)) {
            return (T) new PreviewViewModel(provider.get());
        }
        throw new IllegalArgumentException("Unknown class name");
    }
}
