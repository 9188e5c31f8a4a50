/*
 * Logs a failed document check and sets the view model's flag.
 */
package app.errors;

import android.util.Log;

import io.reactivex.functions.Consumer;

import java.util.Map;

import app.documentcheck.DocumentCheckViewModel;

/**
 * Error side of a document check request: the failure is logged and the waiting screen is released
 * through the view model's flag, so the user goes on with the fields as they are.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final DocumentCheckViewModel viewModel;
    public final Map fields;
    public final int kind;

    public ErrorConsumer(DocumentCheckViewModel viewModel, Map fields, int kind) {
        this.viewModel = viewModel;
        this.fields = fields;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        // String.valueOf keeps a null message from failing the log call; it prints "null".
        Log.e("DocumentCheck", String.valueOf(error.getMessage()));
        // LiveData's setValue must run on the main thread, so the request must deliver its error
        // there.
        viewModel.flagLive.setValue(Boolean.TRUE);
    }
}
