// Stand-in for BlinkID's scan overlay controller (not served): sets the runner view up with the settings'
// recognizers and the activity's result listener, which a licensed scan would call with its result.
package overlay;

import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.fragment.overlay.ScanningOverlay;
import com.microblink.fragment.overlay.misavio.reticleui.a_2;
import com.microblink.view.recognition.RecognizerRunnerView;
import com.microblink.view.recognition.ScanResultListener;

public class BlinkIdOverlayController implements ScanningOverlay {
    public final BlinkIdOverlaySettings settings;
    public final ScanResultListener listener;
    public final a_2 uiSettings;
    /** The recognizers whose results the scan fills. */
    public final RecognizerBundle resultBundle;

    public BlinkIdOverlayController(BlinkIdOverlaySettings settings, ScanResultListener listener, a_2 uiSettings) {
        this.settings = settings;
        this.listener = listener;
        this.uiSettings = uiSettings;
        this.resultBundle = settings.recognizerBundle;
    }

    @Override
    public void onRecognizerRunnerViewCreated(RecognizerRunnerView view) {
        view.setRecognizerBundle(settings.recognizerBundle);
        view.setScanResultListener(listener);
    }
}
