/*
 * Rx consumer that sets each emitted list as the whole value of the view model's result items,
 * replacing rather than appending.
 */
package callbacks;

import java.util.List;

import app.documentcheck.EPassportWorkFlowViewModel;
import io.reactivex.functions.Consumer;

/**
 * Publishes the chip's read results to the view model's live list.
 */
public final class ResultsConsumer implements Consumer<List> {
    public final EPassportWorkFlowViewModel viewModel;
    public final int kind;

    public ResultsConsumer(EPassportWorkFlowViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(List results) {
        viewModel.resultItemsLive.setValue(results);
    }
}
