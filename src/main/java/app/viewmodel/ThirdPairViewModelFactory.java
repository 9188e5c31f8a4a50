/*
 * Builds an AuthViewModel from a login repository and a session-extension repository, and calls
 * both providers only when create gets a compatible class.
 */
package app.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.documentcheck.AuthViewModel;
import app.repository.SessionExtensionRepository;
import app.store.LoginRepository;

public class ThirdPairViewModelFactory implements ViewModelProvider.Factory {
    public final Provider<LoginRepository> firstProvider;
    public final Provider<SessionExtensionRepository> secondProvider;

    public ThirdPairViewModelFactory(Provider<LoginRepository> firstProvider, Provider<SessionExtensionRepository> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public <T extends ViewModel> T create(java.lang.Class<T> modelClass) {
            if (modelClass.isAssignableFrom(AuthViewModel.class)) {
                // The login repository goes first and the session-extension repository second, in
                // the same order as the provider fields.
                return (T) new AuthViewModel(firstProvider.get(), secondProvider.get());
            }
            // Unknown or unrelated classes are rejected with IllegalArgumentException.
            throw new IllegalArgumentException("Unknown class name");
        }

}
