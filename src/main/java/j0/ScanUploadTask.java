package j0;

import java.io.InputStream;
import java.util.List;

import app.camera.callbacks.IndexedConsumer;
import app.camera.callbacks.SignInErrorHandler;
import app.dispatch.ListResultConsumer;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import preview.PreviewViewModel;

/**
 * Uploads the captured frames for scanning, collecting each answer into the shared list; the
 * upload completes or fails the emitter.
 */
public final class ScanUploadTask implements CompletableOnSubscribe {
    public final PreviewViewModel viewModel;
    public final List results;
    public final InputStream[] streams;

    public ScanUploadTask(PreviewViewModel viewModel, List results, InputStream[] streams) {
        this.viewModel = viewModel;
        this.results = results;
        this.streams = streams;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        results.clear();
        Disposable disposable = viewModel.scanRepository.submitImages(streams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListResultConsumer(viewModel, results, 7), new SignInErrorHandler(emitter, 10),
                        new IndexedConsumer(emitter, 10), Functions.emptyConsumer());
        viewModel.disposables.add(disposable);
    }
}
