/*
 * Pairs a raw OCR result and its text with an image quadrangle, which is passed to
 * QuadrangleResult; the fields are set once in the constructor but remain public.
 */
package ocr;

import com.microblink.results.ocr.OcrResult;

import geometry.QuadrangleResult;

public final class OcrScanResult extends QuadrangleResult {
    public OcrResult ocrResult;
    public String text;

    public OcrScanResult(OcrResult ocrResult, String ocrText, float[] orientedImageQuadrangle) {
        super(orientedImageQuadrangle);
        this.ocrResult = ocrResult;
        this.text = ocrText;
    }
}
