/*
 * Builds an ErrorPresenter from a user-history repository and a balance repository, and resolves
 * both providers only when create receives a compatible class.
 */
package app.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.store.BalanceRepository;
import app.repository.UserHistoryRepository;
import app.documentcheck.ErrorPresenter;

public class PairBViewModelFactory implements ViewModelProvider.Factory {
    public final Provider<UserHistoryRepository> firstProvider;
    public final Provider<BalanceRepository> secondProvider;

    public PairBViewModelFactory(Provider<UserHistoryRepository> firstProvider, Provider<BalanceRepository> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public <T extends ViewModel> T create(java.lang.Class<T> modelClass) {
            if (modelClass.isAssignableFrom(ErrorPresenter.class)) {
                // Argument order matters: the history repository goes first, then the balance
                // repository, matching firstProvider and secondProvider.
                return (T) new ErrorPresenter(firstProvider.get(), secondProvider.get());
            }
            // Any incompatible class throws here.
            throw new IllegalArgumentException("Unknown class name");
        }

}
