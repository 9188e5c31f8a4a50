package app.documentcheck;

import app.camera.callbacks.ImageResultConsumer;
import app.events.ErrorForwarder;
import background.IoScheduler;
import disposables.Disposable;
import helpers.ErrorHandlers;
import mainthread.MainThreadScheduler;
import reactive.Emitter;
import reactive.EmitterSource;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Reads passport data from the streams, fills the results map, and forwards errors and completion
 * to the emitter.
 */
public final class ImageUploadSubscriber implements EmitterSource {
    public final HashMap results;
    public final EPassportWorkFlowViewModel repository;
    public final InputStream[] streams;

    public ImageUploadSubscriber(EPassportWorkFlowViewModel repository, HashMap results, InputStream[] streams) {
        this.repository = repository;
        this.results = results;
        this.streams = streams;
    }

    @Override
    public final void subscribe(Emitter observor) {
        EPassportWorkFlowViewModel passportFlowViewModel = this.repository;
        HashMap results = this.results;
        InputStream[] streams = this.streams;
        // Cleared before the read so that the map holds only this read's results.
        results.clear();
        Disposable disposable = passportFlowViewModel.readerConnector.read(streams)
                .subscribeOn(IoScheduler.IO)
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ImageResultConsumer(passportFlowViewModel, results, 6),
                        new ErrorForwarder(passportFlowViewModel, observor, 3),
                        new ActionRunnable(observor, 1), ErrorHandlers.EMPTY_CONSUMER);
        passportFlowViewModel.disposables.add(disposable);
    }
}
