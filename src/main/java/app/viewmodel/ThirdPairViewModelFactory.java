package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import di.DependencyProvider;
import app.documentcheck.AuthViewModel;
import repository.AccountRepositoryImpl;
import repository.TokenRepositoryImpl;

/**
 * Builds only AuthViewModel from token and account repositories; any other class throws
 * IllegalArgumentException.
 */
public class ThirdPairViewModelFactory implements ViewModelProvider.Factory {
    public final DependencyProvider<TokenRepositoryImpl> firstProvider;
    public final DependencyProvider<AccountRepositoryImpl> secondProvider;


    public ThirdPairViewModelFactory(DependencyProvider<TokenRepositoryImpl> firstProvider, DependencyProvider<AccountRepositoryImpl> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public <T extends ViewModel> T create(java.lang.Class<T> modelClass) {
            if (modelClass.isAssignableFrom(AuthViewModel.class)) {
                // Token repository comes first and account repository second here, the reverse of
                // the token-before-account order's neighbours in other factories, so check the
                // constructor before reordering.
                return (T) new AuthViewModel(firstProvider.get(), secondProvider.get());
            }
            throw new IllegalArgumentException("Unknown class name");
        }

}
