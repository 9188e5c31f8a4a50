/*
 * Adds a delivered scan image to the controller's results, then fires finishListener, which moves
 * the controller to STATE_DONE and restarts scanning.
 */
package valdetra;

import host.ImageResultListener;
import image.ScanImage;

public class ResultCallback implements ImageResultListener {
    public final RecognitionController controller;

    @Override
    public void onResult(ScanImage recognitionResult) {
        controller.results.items.add(recognitionResult);
        controller.finishListener.onFinish();
    }

    public ResultCallback(RecognitionController controller) {
        this.controller = controller;
    }
}
