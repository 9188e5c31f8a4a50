package app.camera.callbacks;

import java.util.List;

import app.documentcheck.PostcodeViewModel;
import io.reactivex.functions.Consumer;

/**
 * Reports the end of the frames' upload with the number of answers it collected. The value is the
 * upload's error, or null when it completed.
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
        viewModel.initialisationComplete.onNext(results.size());
    }
}
