/*
 * Posted by onRecognitionStatus after the ui delay. It hands the stored status to the controller's
 * statusListener, uploads the recognizers and resumes scanning. Unless the activity is finishing,
 * it then restarts with a 100 ms delay.
 */
package valdetra;

import com.microblink.recognition.RecognitionSuccessType;

public class ResultRunnable implements Runnable {
    public final RecognitionController controller;
    public final RecognitionSuccessType result;

    @Override
    public void run() {
        controller.statusListener.onRecognitionStatus(result);
        controller.resultHandler.upload(controller.getContext(), controller.config.recognizers);
        controller.resumeScanning();
        if (!controller.fragment.getActivity().isFinishing()) {
            controller.restart(100L);
        }
    }

    public ResultRunnable(RecognitionController controller, RecognitionSuccessType result) {
        this.controller = controller;
        this.result = result;
    }
}
