package app.tasks;

import app.documentcheck.ActionRunnable;
import app.documentcheck.DocumentCheckViewModel;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.Map;

/**
 * Uploads the section's image streams and collects what the face service reads from them into
 * results; the emitter completes when the upload ends and fails with its error.
 */
public final class UploadAction implements CompletableOnSubscribe {
    public final Object owner;
    public final Map results;
    public final InputStream[] streams;
    public final int kind;

    public UploadAction(Object owner, Map results, InputStream[] streams, int kind) {
        this.owner = owner;
        this.results = results;
        this.streams = streams;
        this.kind = kind;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        DocumentCheckViewModel viewModel = (DocumentCheckViewModel) owner;
        results.clear();
        Disposable disposable = viewModel.settingsStore.submitImages(streams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(face -> results.putAll((Map) face), emitter::onError, new ActionRunnable(emitter, 1));
        viewModel.disposables.add(disposable);
    }
}
