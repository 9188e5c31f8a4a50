package app.documentcheck;

import androidx.lifecycle.e0_2;

import disposables.DisposableBag;
import repositories.SettingsRepository;
import storage.LocalStore;

/**
 * Holds the settings repository and local store; clearing the view model cancels its requests.
 */
public class SettingsViewModel extends e0_2 {

    public final SettingsRepository repository;
    public final LocalStore store;
    public final DisposableBag disposables = new DisposableBag(0);

    public androidx.lifecycle.r_2<Boolean> result;

    public SettingsViewModel(SettingsRepository repository, LocalStore store) {
        this.repository = repository;
        this.store = store;
    }

    @Override
    public void c() {
        disposables.clear();
    }
}
