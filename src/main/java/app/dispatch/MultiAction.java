/*
 * Turns the end of a frame upload into a single pass or fail message on the view model's upload
 * results subject.
 */
package app.dispatch;

import java.util.List;

import io.reactivex.functions.Consumer;
import preview.PreviewViewModel;

/**
 * Publishes the outcome of a frame upload once it has ended: "pass" when the upload completed
 * with answers, otherwise "fail". The value is the upload's error, or null when it completed.
 */
public final class MultiAction implements Consumer<Throwable> {
    public final PreviewViewModel viewModel;
    public final List results;
    public final int kind;

    public MultiAction(PreviewViewModel viewModel, List results, int kind) {
        this.viewModel = viewModel;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        // Both conditions are needed: a null error with three answers sends pass, a null error
        // with no answers sends fail, and any error sends fail.
        viewModel.uploadResults.onNext(error == null && !results.isEmpty() ? "pass" : "fail");
    }
}
