/*
 * Concrete RecognitionController with nothing added, so the abstract controller can be built from
 * a config, view and ui.
 */
package valdetra;

import com.microblink.view.recognition.RecognizerRunnerView;

public class DefaultRecognitionController extends RecognitionController {

    public DefaultRecognitionController(ScanConfig config, RecognizerRunnerView recognizerRunnerView, ScanUi ui) {
        super(config, recognizerRunnerView, ui);
    }
}
