/*
 * Builds a CheckViewModel for the lifecycle framework and fetches its SessionExtensionRepository
 * from the injected provider at creation time rather than at construction.
 */
package app.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.documentcheck.CheckViewModel;
import app.repository.SessionExtensionRepository;

public class ItemViewModelFactory implements ViewModelProvider.Factory {
    public final Provider<SessionExtensionRepository> provider;

    public ItemViewModelFactory(Provider<SessionExtensionRepository> provider) {
        this.provider = provider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
            // The check passes for CheckViewModel or any supertype, so a request for
            // ViewModel.class also yields a CheckViewModel.
            if (modelClass.isAssignableFrom(CheckViewModel.class)) {
                return (T) new CheckViewModel(provider.get());
            }
            throw new IllegalArgumentException("Unknown class name");
        }

}
