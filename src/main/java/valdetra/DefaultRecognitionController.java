package valdetra;

import host.RecognizerHost;

/**
 * Concrete controller that adds nothing to the base behaviour.
 */
public class DefaultRecognitionController extends RecognitionController {

    public DefaultRecognitionController(ScanConfig config, RecognizerHost recognizerRunnerView, ScanUi ui) {
        super(config, recognizerRunnerView, ui);
    }
}
