package app.camera;

import com.microblink.entities.recognizers.SignedPayload;

import image.ImageFrame;

/**
 * Callback for scanning process.
 */
public interface ScanCallback {

    /**
     * Called when scanning process has started.
     */
    void onScanStarted();

    /**
     * Called when scanning process has stopped.
     */
    void onScanStopped();

    /**
     * Called when a new scan result is available.
     *
     * @param session the scan session that returned the result.
     * @param videoFrame frame that was used to produce the scan result.
     * @param signedResults results of the scan process.
     */
    void onScanResult(ScanSession session, ImageFrame videoFrame, SignedPayload signedResults);
}
