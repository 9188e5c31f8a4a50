/*
 * Holds the address repository, the presenter that is shown address suggestions, and a
 * CompositeDisposable that AddressLookupCallback adds its requests to. onCleared clears the
 * disposable so that pending requests end with the model.
 */
package app.documentcheck;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import app.listeners.AddressResultsPresenter;
import app.repository.AddressRepository;

public class AddressViewModel extends ViewModel {
    public final AddressRepository repository;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public AddressResultsPresenter listener;

    public AddressViewModel(AddressRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onCleared() {
        disposables.clear();
    }
}
