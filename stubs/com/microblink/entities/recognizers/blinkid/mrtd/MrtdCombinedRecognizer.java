// Stand-in for BlinkID's two-side MRTD recognizer (not served): fills its result from the document data a run hands in.
package com.microblink.entities.recognizers.blinkid.mrtd;

import com.microblink.entities.recognizers.DocumentData;
import com.microblink.entities.recognizers.DocumentResult;
import com.microblink.entities.recognizers.Recognizer;

public class MrtdCombinedRecognizer extends Recognizer<MrtdCombinedRecognizer.Result> {
    public MrtdCombinedRecognizer() {
        super(new Result(null));
    }

    @Override
    protected Result read(DocumentData document) {
        return new Result(document);
    }

    public static class Result extends DocumentResult {
        public Result(DocumentData data) {
            super(data);
        }
    }
}
