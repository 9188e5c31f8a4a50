/*
 * Acts both as an RxJava Observable source and as a Consumer for the face and passport checks. As
 * a source it emits payload as one Map and completes. As a consumer, kind 1 completes the
 * CompletableEmitter held in payload, and any other kind sends progress step 2 to the owner view
 * model when the value is non-null.
 */
package androidx.camera.lifecycle;

import java.util.Map;

import app.documentcheck.EPassportWorkFlowViewModel;
import io.reactivex.CompletableEmitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * The app's steps of the face and passport checks; kind picks the step, and owner and payload
 * must be the types that step casts to.
 */
public final class c_2 implements Consumer, ObservableOnSubscribe {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public c_2(Object owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // The cached service pack map is handed on as it is.
        emitter.onNext((Map) payload);
        // Exactly one item is emitted before completion, whatever kind is.
        emitter.onComplete();
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 1:
                // The face verification answered, so the waiting step completes.
                ((CompletableEmitter) payload).onComplete();
                return;
            // Any kind other than 1 lands here; only a non-null value pushes 2 to progressSubject.
            default:
                // A failed upload of the passport images shows the error step.
                if (value != null) {
                    ((EPassportWorkFlowViewModel) owner).progressSubject.onNext(2);
                }
        }
    }
}
