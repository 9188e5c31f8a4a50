// Stand-in for BlinkID's OCR feedback style (not served).
package ocrresult;

public enum OcrResultDisplayMode {
    ANIMATED_DOTS,
    STATIC_CHARS,
    NOTHING
}
