/*
 * Handles a failed load on DocumentCheckViewModel by setting loadingLive to TRUE. It requires
 * resultHolder to be set, and the error itself is not examined.
 */
package app.documentcheck;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class LoadingErrorConsumer implements Consumer {
    public final DocumentCheckViewModel viewModel;

    @Override
    public final void accept(Object obj) {
        DocumentCheckViewModel viewModel = this.viewModel;
        Throwable x = (Throwable) obj;
        Objects.requireNonNull(viewModel.resultHolder);
        viewModel.loadingLive.setValue(Boolean.TRUE);
    }

    /**
     * The int argument is accepted but not stored.
     */
    public LoadingErrorConsumer(DocumentCheckViewModel viewModel, int i) {
        this.viewModel = viewModel;
    }
}
