// Stand-in for BlinkID's scanning view setup after create() (not served): the stand-in view opens no camera, so there is nothing to set.
package layout;

import com.microblink.view.recognition.RecognizerRunnerView;

public final class ViewSizing {
    public static void apply(RecognizerRunnerView view, int mode) {
    }
}
