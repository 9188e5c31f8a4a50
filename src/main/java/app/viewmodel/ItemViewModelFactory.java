package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import di.DependencyProvider;
import app.documentcheck.CheckViewModel;
import repository.AccountRepositoryImpl;

/**
 * Builds only CheckViewModel from the account repository provider; any other class throws
 * IllegalArgumentException.
 */
public class ItemViewModelFactory implements ViewModelProvider.Factory {
    public final DependencyProvider<AccountRepositoryImpl> provider;

    public ItemViewModelFactory(DependencyProvider<AccountRepositoryImpl> provider) {
        this.provider = provider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
            // A supertype request such as ViewModel also yields a CheckViewModel.
            if (modelClass.isAssignableFrom(CheckViewModel.class)) {
                return (T) new CheckViewModel(provider.get());
            }
            throw new IllegalArgumentException("Unknown class name");
        }

}
