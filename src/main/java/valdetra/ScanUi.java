/*
 * Callbacks through which the controller drives the scanning screen: starting and stopping
 * recognition, preparing before each dialog, and supplying the dialog texts and the delay before
 * results are handled.
 */
package valdetra;

import android.app.Activity;
import android.view.ViewGroup;

import com.microblink.view.recognition.RecognizerRunnerView;

import app.di.injection.ApiFactory;
import host.ScanEventListener;
import overlay.ScanOverlay;

/**
 * This interface manages the Microblink components required for scanning.
 */
public interface ScanUi {

    ViewGroup createContainer(Activity activity, RecognizerRunnerView view);

    void reset();

    void setListener(ScanEventListener listener);

    void setTorch(boolean enabled);

    void setTimeout(int timeout);

    void setRunning(boolean running);

    void stop();

    /**
     * Posted by startScanAfter, and only in STATE_SINGLE.
     */
    void startRecognition();

    void attach(RecognitionController controller);

    void setLocked(boolean status);

    void prepare();

    void setEnabled(boolean enabled);

    void hideOverlay();

    void dismiss();

    ScanOverlay createOverlay(RecognizerRunnerView view);

    /**
     * Each info object must hold Strings in component, firstProvider and secondProvider for
     * showDialog to read.
     */
    ApiFactory getPartialInfo();

    ApiFactory getFailureInfo();

    ApiFactory getSuccessInfo();

    enum FailureReason {
        MANDATORY_FIELD_MISSING
    }

    ApiFactory getDialogInfo();

    /**
     * Milliseconds to wait before ResultRunnable runs.
     */
    long getDelay();
}
