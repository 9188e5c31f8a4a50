/*
 * Calls c, b, r and u on the given recognizer, each with true, in that order.
 */
package scanning;

import com.microblink.entities.recognizers.Recognizer;

/**
 * Asks a recognizer for the full document, face and signature images, encoded in its result.
 */
public final class RecognizerSetup {

    public static void configure(Recognizer<?> recognizer) {
        recognizer.c(true);
        recognizer.b(true);
        recognizer.r(true);
        recognizer.u(true);
    }
}
