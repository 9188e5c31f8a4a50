/*
 * A processor that follows one item at a time and forwards callbacks to a delegate
 * DetectionProcessor. On an empty frame it counts stagnant frames. On a frame with items it keeps
 * the current focus if its id is still present; otherwise it picks the widest Detection, tells the
 * detector, and starts a new focus. Frame values must be Detection instances, because the
 * selection step casts them.
 */
package app.vision;

import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.RecentlyNonNull;

import app.detection.Detection;

public abstract class FocusingProcessor<T> implements Detector.Processor<T> {

    /**
     * The delegate that receives every focus, missing and release callback.
     */
    public DetectionProcessor<T> processor;

    public Detector<T> detector;       // Reference to the underlying detector.

    public boolean focused = false; // True if currently tracking a focused item.
    public int focusId;             // Tracking ID being focused on.
    public int stagnantFrames = 0;  // Number of consecutive frames without any detected item.

    public FocusingProcessor(@RecentlyNonNull Detector<T> detector, @RecentlyNonNull DetectionProcessor<T> processor) {
        this.detector = detector;
        this.processor = processor;
    }


    @Override
    public void process(@RecentlyNonNull Detector.Detections<T> detections) {

        SparseArray<T> items = detections.detectedObjects;

        if (items.size() == 0) {
            // No items to track.
            if (stagnantFrames == 3) {
                processor.release();
                focused = false;
            } else {
                processor.process(detections);
            }

            ++stagnantFrames;
            return;
        }

        // Any frame with at least one item resets the empty-frame count.
        stagnantFrames = 0;

        if (focused) {

            T focusItem = items.get(focusId);
            if (focusItem != null) {
                // Still tracking the item we engaged.
                processor.processFocused(detections, focusItem);
                return;
            } else {
                // If the focused id is gone from this frame, the delegate is released before a new
                // focus is chosen.
                processor.release();
                focused = false;
            }
        }

        SparseArray<T> selectFrom = detections.detectedObjects;

        if (selectFrom.size() == 0) {
            throw new IllegalArgumentException("No faces for selectFocus.");
        }

        // Focus on the widest detection.
        int bestId = selectFrom.keyAt(0);
        // A strict greater-than keeps the earlier key on ties. With widths 40, 60 and 60, the
        // second entry wins.
        float bestWidth = ((Detection) selectFrom.valueAt(0)).width;
        for (int i = 1; i < selectFrom.size(); i++) {
            int nextId = selectFrom.keyAt(i);
            float nextWidth = ((Detection) selectFrom.valueAt(i)).width;
            if (nextWidth > bestWidth) {
                bestId = nextId;
                bestWidth = nextWidth;
            }
        }

        T focus = items.get(bestId);
        // If the lookup returns null, a warning is logged and nothing is focused for this frame.
        if (focus == null) {
            int msg = bestId;
            Log.w(
                    "FocusingProcessor", new StringBuilder(35).append("Invalid focus selected: ").append(msg).toString()
            );
            return;
        }

        focused = true;
        focusId = bestId;
        detector.selectDetection(bestId);
        // The delegate is told about the new focus first and then receives this frame's data for
        // it.
        processor.onFocusSelected(focusId, focus);
        processor.processFocused(detections, focus);
    }


    @Override
    public void release() {
        // This only forwards to the delegate; focused, focusId and stagnantFrames keep their
        // values.
        processor.release();
    }
}
