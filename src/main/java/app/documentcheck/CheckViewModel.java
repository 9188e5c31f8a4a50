package app.documentcheck;

import androidx.lifecycle.e0_2;

import disposables.DisposableBag;
import repositories.AccountRepositoryImpl;

/**
 * Holds a repository and a bag, but has no c() override, so the bag is never cleared here.
 */
public class CheckViewModel extends e0_2 {

    public final AccountRepositoryImpl repository;
    public final DisposableBag disposables = new DisposableBag(0);

    public androidx.lifecycle.r_2<Boolean> result;

    public CheckViewModel(AccountRepositoryImpl repository) {
        this.repository = repository;
    }
}
