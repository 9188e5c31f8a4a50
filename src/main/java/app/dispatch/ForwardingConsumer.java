/*
 * Feeds each value it receives into the given subject, so a stream's results reach that subject's
 * subscribers; kind does not change this.
 */
package app.dispatch;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * Passes each value on to the subject it was given.
 */
public final class ForwardingConsumer implements Consumer {
    public final PublishSubject target;
    public final int kind;

    public ForwardingConsumer(PublishSubject target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        target.onNext(value);
    }
}
