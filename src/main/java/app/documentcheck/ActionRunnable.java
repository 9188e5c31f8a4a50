/*
 * Completes the wrapped CompletableEmitter when run. Every kind value takes the default branch, so
 * the kind number has no effect on what happens.
 */
package app.documentcheck;

import io.reactivex.functions.Action;
import io.reactivex.CompletableEmitter;

public final class ActionRunnable implements Action {
    public final int kind;
    public final CompletableEmitter callback;

    public ActionRunnable(CompletableEmitter observer, int i) {
        this.kind = i;
        this.callback = observer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                this.callback.onComplete();
                return;
        }
    }
}
