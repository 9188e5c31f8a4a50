package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import di.DependencyProvider;
import app.documentcheck.LoginViewModel;
import repository.AccountRepositoryImpl;
import repository.LoginRepository;
import repository.TokenRepositoryImpl;

/**
 * Builds only LoginViewModel from login, token and account repository providers; any other class
 * throws IllegalArgumentException.
 */
public class TripleViewModelFactory implements ViewModelProvider.Factory {
    public final DependencyProvider<LoginRepository> firstProvider;
    public final DependencyProvider<TokenRepositoryImpl> secondProvider;
    public final DependencyProvider<AccountRepositoryImpl> thirdProvider;


    public TripleViewModelFactory(DependencyProvider<LoginRepository> firstProvider, DependencyProvider<TokenRepositoryImpl> secondProvider, DependencyProvider<AccountRepositoryImpl> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
            // A supertype request also matches here.
            if (modelClass.isAssignableFrom(LoginViewModel.class)) {
                // Providers are read in field order first, second, third, matching login, token,
                // account; reordering the fields without the call changes which repository goes
                // where.
                return (T) new LoginViewModel(firstProvider.get(), secondProvider.get(), thirdProvider.get());
            }
            throw new IllegalArgumentException("Unknown class name");
        }

}
