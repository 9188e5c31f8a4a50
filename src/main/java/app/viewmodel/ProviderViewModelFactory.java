/*
 * Builds an AddressViewModel for the lifecycle framework and draws its AddressRepository from the
 * provider during each create call.
 */
package app.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.documentcheck.AddressViewModel;
import app.repository.AddressRepository;

public class ProviderViewModelFactory implements ViewModelProvider.Factory {
    public final Provider<AddressRepository> provider;

    public ProviderViewModelFactory(Provider<AddressRepository> provider) {
        this.provider = provider;
    }

    @Override
    public <T extends ViewModel> T create(java.lang.Class<T> modelClass) {
            // Passes for AddressViewModel or a supertype such as ViewModel itself; anything else
            // falls through to the exception.
            if (modelClass.isAssignableFrom(AddressViewModel.class)) {
                return (T) new AddressViewModel(provider.get());
            }
            throw new IllegalArgumentException("Unknown class name");
    }
}
