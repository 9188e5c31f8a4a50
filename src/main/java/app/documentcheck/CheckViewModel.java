package app.documentcheck;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import app.repository.SessionExtensionRepository;

/**
 * Holds a repository and a bag, but has no c() override, so the bag is never cleared here.
 */
public class CheckViewModel extends ViewModel {

    public final SessionExtensionRepository repository;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public androidx.lifecycle.MutableLiveData<Boolean> result;

    public CheckViewModel(SessionExtensionRepository repository) {
        this.repository = repository;
    }
}
