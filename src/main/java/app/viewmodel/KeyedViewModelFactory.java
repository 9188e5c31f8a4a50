/*
 * Builds a PostcodeViewModel for the lifecycle framework and asks the SettingsStore provider for
 * its dependency on each create call.
 */
package app.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.documentcheck.PostcodeViewModel;
import app.settings.SettingsStore;

public class KeyedViewModelFactory implements ViewModelProvider.Factory {
    public final Provider<SettingsStore> provider;

    public KeyedViewModelFactory(Provider<SettingsStore> provider) {
        this.provider = provider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
            if (modelClass.isAssignableFrom(PostcodeViewModel.class)) {
                return (T) new PostcodeViewModel(provider.get());
            }
            // Any class that PostcodeViewModel cannot be assigned to ends here, e.g. an unrelated
            // ViewModel subclass.
            throw new IllegalArgumentException("Unknown class name");
        }

}
