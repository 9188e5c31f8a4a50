package app.vision;

import androidx.annotation.RecentlyNonNull;

/**
 * Receives detection callbacks for a single tracked item.
 */
public class DetectionProcessor<T> {

    /**
     * Called with the latest detections when the tracked item is present in the frame.
     */
    public void processFocused(@RecentlyNonNull Detector.Detections<T> detections, @RecentlyNonNull T focusedItem) {
        // Subclasses that receive focused items must override this, because the base version
        // throws NullPointerException.
        throw null;
    }

    /**
     * Called when an item starts being tracked.
     */
    public void onFocusSelected(int tooKId, @RecentlyNonNull T focusedItem) {
        // Same as processFocused: subclasses must override this or it throws NullPointerException.
        throw null;
    }

    /**
     * Called when the tracked item is missing from the frame.
     */
    public void process(@RecentlyNonNull Detector.Detections<T> detections) {
    }

    /**
     * Called when tracking of the item ends.
     */
    public void release() {
    }
}
