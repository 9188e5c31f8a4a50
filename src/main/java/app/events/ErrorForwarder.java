/*
 * Passes a failure to a completable emitter, so the completable waiting on an upload ends with
 * that error.
 */
package app.events;

import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Hands an upload's error on to the emitter that waits for it; kind picks the branch.
 */
public final class ErrorForwarder implements Consumer<Throwable> {
    public final Object owner;
    public final Object emitter;
    public final int kind;

    public ErrorForwarder(Object owner, Object emitter, int kind) {
        this.owner = owner;
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        switch (kind) {
            // Every kind takes this branch, so emitter must be a CompletableEmitter.
            default:
                ((CompletableEmitter) emitter).onError(error);
        }
    }
}
