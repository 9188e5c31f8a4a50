package app.documentcheck;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import repositories.SettingsRepository;
import storage.LocalStore;

/**
 * Holds the settings repository and local store; clearing the view model cancels its requests.
 */
public class SettingsViewModel extends ViewModel {

    public final SettingsRepository repository;
    public final LocalStore store;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public androidx.lifecycle.MutableLiveData<Boolean> result;

    public SettingsViewModel(SettingsRepository repository, LocalStore store) {
        this.repository = repository;
        this.store = store;
    }

    @Override
    public void onCleared() {
        disposables.clear();
    }
}
