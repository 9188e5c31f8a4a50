/*
 * Holds the recognition controller that this ControllerListener works with, and adds no behavior
 * of its own.
 */
package valdetra;

import bridge.ControllerListener;

public class ActivityBridge implements ControllerListener {
    public final RecognitionController controller;

    public ActivityBridge(RecognitionController controller) {
        this.controller = controller;
    }
}
