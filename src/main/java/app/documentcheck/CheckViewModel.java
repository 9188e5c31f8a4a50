/*
 * Checks whether a session is still valid through the session repository and reports the outcome
 * in a LiveData. login creates the LiveData on first use and subscribes on the IO scheduler. The
 * answer is delivered on the main thread, because setValue requires it.
 */
package app.documentcheck;

import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.repository.SessionExtensionRepository;

public class CheckViewModel extends ViewModel {

    public final SessionExtensionRepository repository;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public androidx.lifecycle.MutableLiveData<Boolean> result;

    public CheckViewModel(SessionExtensionRepository repository) {
        this.repository = repository;
    }

    /**
     * Extends the session; result gets TRUE when the service answers "ok" and null otherwise.
     */
    public void login(String sessionId) {
        // Created once and reused, so observers attached after the first call keep receiving later
        // results.
        if (result == null) {
            result = new androidx.lifecycle.MutableLiveData<>();
        }
        Disposable disposable = repository.validateSession(sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> result.setValue("ok".equals(response.result) ? Boolean.TRUE : null),
                        error -> result.setValue(null));
        // Added to disposables so that the request can be disposed with the rest of the model's
        // work.
        disposables.add(disposable);
    }
}
