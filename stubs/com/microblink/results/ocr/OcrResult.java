// Stand-in for BlinkID's raw OCR result (not served): the text read.
package com.microblink.results.ocr;

public class OcrResult {
    public final String text;

    public OcrResult(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
