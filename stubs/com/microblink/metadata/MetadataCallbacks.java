// Stand-in for BlinkID's metadata callbacks holder (not served): the scan's status, detection and OCR callbacks.
package com.microblink.metadata;

import detection.DetectionCallback;
import detection.DetectionStatusListener;
import ocr.OcrResultListener;

public class MetadataCallbacks {
    public DetectionStatusListener scanStatusListener;
    public DetectionCallback detectionCallback;
    public OcrResultListener overlayListener;

    public void setScanStatusListener(DetectionStatusListener listener) {
        scanStatusListener = listener;
    }

    public void setDetectionCallback(DetectionCallback callback) {
        detectionCallback = callback;
    }

    public void setOverlayListener(OcrResultListener listener) {
        overlayListener = listener;
    }
}
