/*
 * Holds the scan repository, a disposable container and a subject for upload outcomes; subscribers
 * get only the outcomes emitted after they subscribe.
 */
package preview;

import androidx.lifecycle.ViewModel;

import app.settings.SettingsStore;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Uploads the captured frames for scanning and publishes each upload's outcome ("pass" when the
 * frames are accepted); clearing it cancels a pending upload.
 */
public class PreviewViewModel extends ViewModel {
    public final SettingsStore scanRepository;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final PublishSubject<String> uploadResults = PublishSubject.create();

    public PreviewViewModel(SettingsStore scanRepository) {
        this.scanRepository = scanRepository;
    }

    @Override
    public void onCleared() {
        // clear disposes every added subscription but leaves the container usable.
        disposables.clear();
    }
}
