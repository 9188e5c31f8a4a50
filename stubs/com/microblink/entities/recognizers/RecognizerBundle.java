// Stand-in for BlinkID's RecognizerBundle (not served).
package com.microblink.entities.recognizers;

public class RecognizerBundle extends a_2 {
    public RecognizerBundle(Recognizer<?>... recognizers) {
        super(recognizers);
    }
}
