// Stand-in for BlinkID's recognizer bookkeeping (not served): which bundle runs in which scan state, and the status
// of the current recognition.
package scancontrol;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.a_2;
import com.microblink.recognition.RecognitionSuccessType;

import camera.CameraSettings;

public class RecognizerHelper {
    public a_2 bundle;
    public CameraSettings cameraSettings;

    /** The same recognizers serve the single and the done state. */
    public a_2 bundleFor(int state) {
        return bundle;
    }

    public <R extends Recognizer.Result> Recognizer<R> resolve(Recognizer<R> recognizer) {
        return recognizer;
    }

    /** Successful when every recognizer has a valid result, partial when some have, else unsuccessful. */
    public RecognitionSuccessType currentStatus() {
        int valid = 0;
        for (Recognizer<Recognizer.Result> recognizer : bundle.h) {
            if (recognizer.c.getResultState() == Recognizer.Result.State.Valid) {
                valid++;
            }
        }
        if (valid == 0) {
            return RecognitionSuccessType.UNSUCCESSFUL;
        }
        return valid == bundle.h.length ? RecognitionSuccessType.SUCCESSFUL : RecognitionSuccessType.PARTIAL;
    }
}
