/*
 * An error handler for a Completable chain. It logs the failure, sets the view model's screenReady
 * to false and returns a completed Completable, so the chain ends without an error.
 */
package upload;

import android.util.Log;

import app.documentcheck.EPassportWorkFlowViewModel;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

/**
 * Ends a failed upload of the passport images quietly: the error is logged and the screen is
 * made ready to read a chip again.
 */
public final class UploadRetryFunction implements Function<Throwable, CompletableSource> {
    public final EPassportWorkFlowViewModel viewModel;
    public final Boolean retry;
    public final int kind;

    public UploadRetryFunction(EPassportWorkFlowViewModel viewModel, Boolean retry, int kind) {
        this.viewModel = viewModel;
        this.retry = retry;
        this.kind = kind;
    }

    @Override
    public CompletableSource apply(Throwable error) {
        // String.valueOf turns a null message into the text "null".
        Log.e("EPassportWorkFlowViewModel", String.valueOf(error.getLocalizedMessage()));
        viewModel.screenReady = false;
        return Completable.complete();
    }
}
