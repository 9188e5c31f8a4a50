/*
 * Builds a LoginViewModel from three injected providers: a session repository, a login repository
 * and a session-extension repository. Each is resolved only when create receives LoginViewModel or
 * a supertype.
 */
package app.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.documentcheck.LoginViewModel;
import app.repository.SessionExtensionRepository;
import app.repository.SessionRepository;
import app.store.LoginRepository;

public class TripleViewModelFactory implements ViewModelProvider.Factory {
    public final Provider<SessionRepository> firstProvider;
    public final Provider<LoginRepository> secondProvider;
    public final Provider<SessionExtensionRepository> thirdProvider;

    public TripleViewModelFactory(Provider<SessionRepository> firstProvider, Provider<LoginRepository> secondProvider, Provider<SessionExtensionRepository> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
            if (modelClass.isAssignableFrom(LoginViewModel.class)) {
                // Arguments follow the provider order of session, then login, then session
                // extension, and each is fetched once for this call.
                return (T) new LoginViewModel(firstProvider.get(), secondProvider.get(), thirdProvider.get());
            }
            // Anything else, e.g. an unrelated ViewModel subclass, throws
            // IllegalArgumentException.
            throw new IllegalArgumentException("Unknown class name");
        }

}
