package app.dispatch;

import app.documentcheck.EPassportWorkFlowViewModel;
import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Ends a face or passport check step; kind picks the step. The value is the step's error, or null
 * when it completed.
 */
public final class ResultHandler implements Consumer<Throwable> {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public ResultHandler(Object owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        switch (kind) {
            case 4:
                ((CompletableEmitter) payload).onError(error);
                return;
            default:
                // Once the upload has ended, the next chip that is presented is read again.
                ((EPassportWorkFlowViewModel) owner).screenReady = false;
        }
    }
}
