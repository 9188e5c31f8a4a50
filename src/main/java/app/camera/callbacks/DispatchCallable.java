/*
 * Turns one Retrofit response into an observable of zero or one body.
 */
package app.camera.callbacks;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

/**
 * Hands a fetched response's body on when it is subscribed to; a response without a body only
 * completes.
 */
public final class DispatchCallable implements ObservableOnSubscribe {
    public final Response response;
    public final int kind;

    public DispatchCallable(Response response, int kind) {
        this.response = response;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // Retrofit gives a null body for an unsuccessful response, so a failed call completes with
        // no item instead of signalling an error.
        Object body = response.body();
        if (body != null) {
            emitter.onNext(body);
        }
        emitter.onComplete();
    }
}
