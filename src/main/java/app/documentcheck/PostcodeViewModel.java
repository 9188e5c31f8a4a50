package app.documentcheck;

import androidx.lifecycle.e0_2;

import disposables.DisposableBag;
import stores.SettingsStore;
import subjects.ResultSubject;

/**
 * Holds the settings repository that is used for image submission.
 */
public class PostcodeViewModel extends e0_2 {
    public final ResultSubject<String> query = new ResultSubject<>();

    public final SettingsStore repository;
    public final DisposableBag disposables = new DisposableBag(0);

    public PostcodeViewModel(SettingsStore repository) {
        this.repository = repository;
    }

    @Override
    public void c() {
        // Cancels uploads that are still pending when the view model is cleared.
        disposables.clear();
    }
}
