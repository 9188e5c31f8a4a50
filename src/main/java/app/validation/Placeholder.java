/*
 * Chooses a result mapper from the recognizer's runtime type and returns a new mapper on each
 * call.
 */
package app.validation;

import app.docfields.DocumentFieldsMapper;
import app.docfields.MisaVioFieldMapper;
import app.scan.fields.RecognizerResultMapper;
import app.scan.fields.SuccessFrameResultMapper;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdRecognizer;

/**
 * Picks the mapper that turns a recognizer's result into the profile's fields.
 */
public class Placeholder {

    public RecognizerResultMapper forRecognizer(Recognizer<?> recognizer) {
        // The combined recognizer is tested first. Any other type falls through to
        // SuccessFrameResultMapper, and so does a null recognizer, because instanceof is false for
        // null.
        if (recognizer instanceof BlinkIdCombinedRecognizer) {
            return new MisaVioFieldMapper();
        } else if (recognizer instanceof BlinkIdRecognizer) {
            return new DocumentFieldsMapper();
        }
        return new SuccessFrameResultMapper();
    }
}
