/*
 * Holds the settings store and two PublishSubjects, one for query text and one for initialisation
 * results. Upload requests started by AddressLookupCallback are added to disposables, and
 * onCleared clears them.
 */
package app.documentcheck;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import app.settings.SettingsStore;
import io.reactivex.subjects.PublishSubject;

public class PostcodeViewModel extends ViewModel {
    /**
     * A PublishSubject keeps no last value, so subscribers only see emissions made after they
     * subscribe.
     */
    public final PublishSubject<String> query = PublishSubject.create();
    public final PublishSubject<Integer> initialisationComplete = PublishSubject.create();

    public final SettingsStore repository;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public PostcodeViewModel(SettingsStore repository) {
        this.repository = repository;
    }

    @Override
    public void onCleared() {
        disposables.clear();
    }
}
