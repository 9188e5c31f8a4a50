package valdetra;

import frame.ImageFrame;

public class ResultRunnable implements Runnable {
    public final RecognitionController controller;
    public final ImageFrame result;

    @Override
    public void run() {
        controller.statusListener.onRecognitionStatus(result);
        controller.resultHandler.upload(controller.getContext(), controller.config.recognizers);
        controller.resumeScanning();
        if (!controller.fragment.getActivity().isFinishing()) {
            controller.restart(100L);
        }
    }

    public ResultRunnable(RecognitionController controller, ImageFrame result) {
        this.controller = controller;
        this.result = result;
    }
}
