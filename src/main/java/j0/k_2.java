/*
 * Completes a CallbackToFutureAdapter completer with whatever value accept receives, so the future
 * tied to that completer resolves to that value.
 */
package j0;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

/**
 * Hands a surface request's result to the completer that waits for it.
 */
public final class k_2 implements Consumer {
    public final CallbackToFutureAdapter.Completer completer;
    public final int kind;

    public k_2(CallbackToFutureAdapter.Completer completer, int kind) {
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        completer.set(result);
    }
}
