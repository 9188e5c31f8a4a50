package app.documentcheck;

import androidx.lifecycle.e0_2;

import disposables.DisposableBag;
import listeners.AddressResultsPresenter;
import repositories.AddressRepository;

/**
 * Holds the address repository and the presenter that shows search results.
 */
public class AddressViewModel extends e0_2 {
    public final AddressRepository repository;
    public final DisposableBag disposables = new DisposableBag(0);
    public AddressResultsPresenter listener;

    public AddressViewModel(AddressRepository repository) {
        this.repository = repository;
    }

    @Override
    public void c() {
        // Cancels pending address requests when the view model is cleared.
        disposables.clear();
    }
}
