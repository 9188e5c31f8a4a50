/*
 * Chains face verification and an answer count onto the end of an upload, whatever error or null
 * value the upload reports.
 */
package app.camera.callbacks;

import java.util.List;

import app.dispatch.CallbackHandler;
import app.documentcheck.PostcodeViewModel;
import io.reactivex.Completable;
import io.reactivex.functions.Consumer;

/**
 * At the end of the frames' upload, verifies the faces it found (which records the frames' face
 * ids), then reports the number of answers collected. The value is the upload's error, or null
 * when it completed.
 */
public final class CountingCollector implements Consumer<Throwable> {
    public final PostcodeViewModel viewModel;
    public final List results;
    public final int kind;

    public CountingCollector(PostcodeViewModel viewModel, List results, int kind) {
        this.viewModel = viewModel;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        // The error is not inspected. doOnEvent fires on completion and on failure alike, so the
        // count is emitted either way. onErrorComplete keeps a failure from reaching subscribe,
        // which has no error handler.
        Completable.create(new CallbackHandler(viewModel, results, 4))
                .doOnEvent(verifyError -> viewModel.initialisationComplete.onNext(results.size()))
                .onErrorComplete().subscribe();
    }
}
