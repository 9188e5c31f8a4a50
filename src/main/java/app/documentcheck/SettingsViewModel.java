/*
 * Holds the logout repository, the cache data source and a result LiveData. onCleared clears the
 * CompositeDisposable that tracks the model's requests.
 */
package app.documentcheck;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import app.store.LogoutRepository;
import app.cache.CacheDataSource;

public class SettingsViewModel extends ViewModel {

    public final LogoutRepository repository;
    public final CacheDataSource store;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Not created by the constructor, so it stays null until something assigns it.
     */
    public androidx.lifecycle.MutableLiveData<Boolean> result;

    public SettingsViewModel(LogoutRepository repository, CacheDataSource store) {
        this.repository = repository;
        this.store = store;
    }

    @Override
    public void onCleared() {
        disposables.clear();
    }
}
