/*
 * Starts an image upload when a Completable is subscribed. The shared results map is cleared, and
 * the streams are submitted through the EPassportWorkFlowViewModel's readerConnector on the IO
 * scheduler, with results delivered on the main thread. Each emission is handled by
 * ImageResultConsumer, which receives the map. Errors and completion are passed to the
 * Completable's emitter through ErrorForwarder and ActionRunnable.
 */
package app.documentcheck;

import app.camera.callbacks.ImageResultConsumer;
import app.events.ErrorForwarder;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.io.InputStream;
import java.util.HashMap;

public final class ImageUploadSubscriber implements CompletableOnSubscribe {
    public final HashMap results;
    public final EPassportWorkFlowViewModel repository;
    public final InputStream[] streams;

    public ImageUploadSubscriber(EPassportWorkFlowViewModel repository, HashMap results, InputStream[] streams) {
        this.repository = repository;
        this.results = results;
        this.streams = streams;
    }

    @Override
    public final void subscribe(CompletableEmitter observor) {
        EPassportWorkFlowViewModel passportFlowViewModel = this.repository;
        HashMap results = this.results;
        InputStream[] streams = this.streams;
        // Cleared before submission so that results from an earlier upload are not mixed into this
        // one.
        results.clear();
        Disposable disposable = passportFlowViewModel.readerConnector.submitImages(streams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageResultConsumer(passportFlowViewModel, results, 6),
                        new ErrorForwarder(passportFlowViewModel, observor, 3),
                        new ActionRunnable(observor, 1), Functions.emptyConsumer());
        // Tracked in the view model's disposables so that the upload can be disposed together with
        // the model.
        passportFlowViewModel.disposables.add(disposable);
    }
}
