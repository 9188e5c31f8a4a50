/*
 * Passes a Detection source and listener straight to FocusingProcessor, fixing its type parameter
 * to Detection and adding no behaviour of its own.
 */
package app.detection;

import app.vision.DetectionProcessor;
import app.vision.Detector;
import app.vision.FocusingProcessor;

import androidx.annotation.RecentlyNonNull;

public class DetectionLoader extends FocusingProcessor<Detection> {
    public DetectionLoader(@RecentlyNonNull Detector<Detection> source, @RecentlyNonNull DetectionProcessor<Detection> listener) {
        super(source, listener);
    }
}
