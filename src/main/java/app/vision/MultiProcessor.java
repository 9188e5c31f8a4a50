/*
 * Tracks many items at once, with one TrackedItem per detection id, each holding its own tracker.
 * Each frame runs three passes. First, trackers are created for new ids. Second, misses are
 * counted for tracked ids absent from the frame, and a tracker is dropped once it reaches
 * maxMissedFrames. Third, processFocused is called for every present id with its miss count reset.
 * The third pass depends on the first having created a tracker for every present id.
 */
package app.vision;

import android.util.SparseArray;

import androidx.annotation.RecentlyNonNull;

import barcode.BarcodeTrackerFactory;
import graphics.BarcodeGraphic;

import com.cyneno.spotlite.viewlayers.activities.realmeid.HorizonTracker;

import java.util.HashSet;
import java.util.Set;

public class MultiProcessor<T> implements Detector.Processor<T> {

    public interface Factory<T> {
    }

    /**
     * Per-id state: its tracker and how many frames in a row the id has been missing.
     */
    public final class TrackedItem {
        public int missedFrames = 0;
        public DetectionProcessor<T> processor;

    }

    public Factory<T> factory;

    /**
     * With the value 3, an absent item gets process calls on its first and second missing frames
     * and is released on the third.
     */
    public int maxMissedFrames = 3;
    public SparseArray<TrackedItem> trackedItems;


    public MultiProcessor(Factory<T> factory) {
        this.factory = factory;
        // Keys are detection ids, and values are the trackers created for them.
        trackedItems = new SparseArray<>();

    }


    /**
     * Called by the detector to release Processor resources.
     */
    @Override
    public void release() {
        // Every tracker is released before the map is cleared, so none is left without its release
        // call.
        for (int i = 0; i < trackedItems.size(); ++i) {
            trackedItems.valueAt(i).processor.release();
        }
        trackedItems.clear();
    }

    /**
     * Called to notify the processor of new detected items in the frame.
     */
    @Override
    public void process(@RecentlyNonNull Detector.Detections<T> detections) {

        SparseArray<T> detectedItems = detections.detectedObjects;

        for (int i = 0; i < detectedItems.size(); ++i) {
            int itemId = detectedItems.keyAt(i);
            T item = detectedItems.valueAt(i);
            // Only ids without a tracker get one, so each id is set up once until it is dropped.
            if (trackedItems.get(itemId) == null) {


                MultiProcessor.TrackedItem trackedItem = new TrackedItem();

                // The factory must be a BarcodeTrackerFactory, otherwise the cast throws.
                BarcodeTrackerFactory factory = (BarcodeTrackerFactory) this.factory;

                // Each new tracker is a HorizonTracker built from the factory's host and target,
                // with its own BarcodeGraphic.
                BarcodeGraphic localCache = new BarcodeGraphic(factory.host);
                HorizonTracker horizonTracker = new HorizonTracker(factory.host, localCache, factory.target);

                trackedItem.processor = horizonTracker;
                ((HorizonTracker) trackedItem.processor).onFocusSelected(itemId, item);
                // onFocusSelected is called before the tracker is stored, and pass three gives it
                // this frame's data.
                trackedItems.append(itemId, trackedItem);
            }
        }


        SparseArray<T> items = detections.detectedObjects;


        // Removals are collected first and applied after the loop, because deleting from the
        // SparseArray while walking it by index would shift later entries.
        Set<Integer> toDelete = new HashSet<Integer>();

        for (int i = 0; i < trackedItems.size(); ++i) {
            int itemId = trackedItems.keyAt(i);
            T item = items.get(itemId);
            if (item == null) {
                TrackedItem trackedItem = trackedItems.valueAt(i);
                trackedItem.missedFrames++;
                // Once the count reaches the limit, the tracker is released and its id is queued
                // for removal, so it gets no process call on that frame.
                if (trackedItem.missedFrames >= maxMissedFrames) {
                    trackedItem.processor.release();
                    toDelete.add(itemId);
                } else {

                    trackedItem.processor.process(detections);
                }
            }
        }


        for (Integer next : toDelete) {
            trackedItems.delete(next);
        }


        items = detections.detectedObjects;

        for (int i = 0; i < items.size(); ++i) {
            int itemId = items.keyAt(i);
            T item = items.valueAt(i);

            TrackedItem trackedItem = trackedItems.get(itemId);
            // Seeing the item again resets its miss count, so only consecutive misses lead to
            // removal.
            trackedItem.missedFrames = 0;
            trackedItem.processor.processFocused(detections, item);
        }
    }


}
