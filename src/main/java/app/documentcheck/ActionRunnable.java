package app.documentcheck;

import functions.Action;
import reactive.Emitter;
import uploads.UploadSubscriber;

/**
 * The kind is kept, but every value calls complete on the emitter.
 */
public final class ActionRunnable implements Action {
    public final int kind;
    public final Emitter callback;

    public ActionRunnable(Emitter observer, int i) {
        this.kind = i;
        this.callback = observer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ((UploadSubscriber.CompletionCallback) this.callback).complete();
                return;
        }
    }
}
