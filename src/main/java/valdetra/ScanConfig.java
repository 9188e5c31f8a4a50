/*
 * Holds the settings a RecognitionController reads when it is built and while it scans; the
 * constructor copies each argument unchanged into public, mutable fields.
 */
package valdetra;

import java.util.concurrent.TimeUnit;

import accumulationmode.AccumulationMode;
import app.image.ImageSettings;
import camera.CameraSettings;
import scansettings.ScanSettings;

public class ScanConfig {

    /**
     * When true, onRecognitionStatus waits for an image from the view before posting
     * ResultRunnable.
     */
    public boolean showOverlay;

    public com.microblink.entities.recognizers.a_2 recognizers;

    public CameraSettings cameraSettings;

    /**
     * STANDARD and EXTENDED each select an accumulator; any other value means none.
     */
    public AccumulationMode scanMode;

    public ScanSettings settings;

    public ImageSettings imageSettings;

    public boolean mrtdEnabled;

    /**
     * When true, OrientationFilter passes only portrait orientations unless forced.
     */
    public boolean autoFocus;

    /**
     * Turns on the per-recognizer result check in onRecognitionStatus.
     */
    public boolean sequential;

    /**
     * Milliseconds before rescanRunnable runs in STATE_DONE; 0 disables rescans.
     */
    public long rescanDelay;

    /**
     * Lets three consecutive failures stop scanning and show the failure dialog.
     */
    public boolean autoRestart;

    public int timeoutFrames;

    public int orientation;

    public ScanConfig(int orientation, ScanSettings settings, com.microblink.entities.recognizers.a_2 recognizers,
        ImageSettings imageSettings, CameraSettings cameraSettings, boolean showOverlay, int timeoutFrames, boolean sequential,
                      AccumulationMode scanMode, boolean mrtdEnabled, boolean autoFocus, boolean autoRestart,
                      long rescanDelay) {
        this.settings = settings;
        this.recognizers = recognizers;
        this.imageSettings = imageSettings;
        this.cameraSettings = cameraSettings;
        this.showOverlay = showOverlay;
        this.timeoutFrames = timeoutFrames;
        this.orientation = orientation;
        this.sequential = sequential;
        this.scanMode = scanMode;
        this.mrtdEnabled = mrtdEnabled;
        this.autoFocus = autoFocus;
        this.autoRestart = autoRestart;
        this.rescanDelay = rescanDelay;
    }

    /**
     * 17 seconds, which is 17000 ms.
     */
    public static final long DEFAULT_DELAY_MS = TimeUnit.SECONDS.toMillis(17L);
}
