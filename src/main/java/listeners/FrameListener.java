/*
 * Both methods are required; frames arrive through onFrameReceived as FrameFrame objects.
 */
package listeners;

import app.vision.FrameFrame;

/**
 * Told of each camera frame, and when the camera has started so the blink countdown can begin.
 */
public interface FrameListener {
    void onFrameReceived(FrameFrame frame);

    void startBlinkCountdown();
}
