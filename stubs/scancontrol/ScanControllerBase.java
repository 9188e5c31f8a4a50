// Stand-in for BlinkID's scan controller base (not served): the runner view, the main-thread handler and the
// recognition status entry point its subclasses use.
package scancontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.view.recognition.RecognizerRunnerView;

import java.util.Timer;

public abstract class ScanControllerBase {
    public interface StatusListener {
        void onRecognitionStatus(RecognitionSuccessType status);
    }

    public final RecognizerRunnerView recognizerRunnerView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Timer timeoutTimer = new Timer("scan-timeout", true);
    public final StatusListener statusListener = new StatusListener() {
        @Override
        public void onRecognitionStatus(RecognitionSuccessType status) {
            ScanControllerBase.this.onRecognitionStatus(status);
        }
    };
    public Fragment fragment;

    public ScanControllerBase(RecognizerRunnerView recognizerRunnerView) {
        this.recognizerRunnerView = recognizerRunnerView;
    }

    public abstract void onRecognitionStatus(RecognitionSuccessType status);

    public Context getContext() {
        return fragment != null ? fragment.getContext() : recognizerRunnerView.getContext();
    }
}
