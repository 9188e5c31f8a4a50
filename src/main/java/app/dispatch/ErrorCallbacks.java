/*
 * Shared consumer that logs a failed request's localized message; a null message is logged as the
 * text "null", and nothing is rethrown.
 */
package app.dispatch;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * The error handler of requests whose failure only needs logging.
 */
public final class ErrorCallbacks implements Consumer<Throwable> {
    public static final ErrorCallbacks DEFAULT = new ErrorCallbacks();

    @Override
    public void accept(Throwable error) {
        Log.e("SpotliteViewModel", String.valueOf(error.getLocalizedMessage()));
    }
}
