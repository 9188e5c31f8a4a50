/*
 * Callback that receives each OCR scan result.
 */
package ocr;

public interface OcrResultListener {
    public void onOcrResult(OcrScanResult result);
}
