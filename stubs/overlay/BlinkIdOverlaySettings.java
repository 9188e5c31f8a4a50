// Stand-in for BlinkID's scan overlay settings (not served).
package overlay;

import com.microblink.entities.recognizers.RecognizerBundle;

import app.image.ImageSettings;
import camera.CameraSettings;
import ocrresult.OcrResultDisplayMode;
import scansettings.ScanSettings;

public class BlinkIdOverlaySettings {
    public static final long DEFAULT_SCANNING_TIMEOUT = 17000L;

    public final int orientation;
    public final CameraSettings cameraSettings;
    public final RecognizerBundle recognizerBundle;
    public final ImageSettings imageSettings;
    public final ScanSettings scanSettings;
    public final boolean showFlashlightWarning;
    public final int timeoutFrames;
    public final boolean showOcrResult;
    public final OcrResultDisplayMode ocrResultDisplayMode;
    public final boolean showIntroductionDialog;
    public final boolean showOnboardingInfo;
    public final boolean requireDocumentSidesDataMatch;
    public final long scanningTimeout;
    public final String language;

    public BlinkIdOverlaySettings(int orientation, CameraSettings cameraSettings, RecognizerBundle recognizerBundle,
                                  ImageSettings imageSettings, ScanSettings scanSettings, boolean showFlashlightWarning,
                                  int timeoutFrames, boolean showOcrResult, OcrResultDisplayMode ocrResultDisplayMode,
                                  boolean showIntroductionDialog, boolean showOnboardingInfo,
                                  boolean requireDocumentSidesDataMatch, long scanningTimeout, String language) {
        this.orientation = orientation;
        this.cameraSettings = cameraSettings;
        this.recognizerBundle = recognizerBundle;
        this.imageSettings = imageSettings;
        this.scanSettings = scanSettings;
        this.showFlashlightWarning = showFlashlightWarning;
        this.timeoutFrames = timeoutFrames;
        this.showOcrResult = showOcrResult;
        this.ocrResultDisplayMode = ocrResultDisplayMode;
        this.showIntroductionDialog = showIntroductionDialog;
        this.showOnboardingInfo = showOnboardingInfo;
        this.requireDocumentSidesDataMatch = requireDocumentSidesDataMatch;
        this.scanningTimeout = scanningTimeout;
        this.language = language;
    }
}
