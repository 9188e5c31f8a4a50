/*
 * Base for frame detectors: subclasses supply detectObjects and isOperational, and processFrame
 * runs a frame through them. It works on a copy of the frame metadata, swaps width and height for
 * odd rotations, runs detection, and hands the wrapped result to the current processor.
 * setProcessor must be called before any frame is processed. processorLock guards every read and
 * write of the processor.
 */
package app.vision;

import android.util.SparseArray;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public abstract class Detector<T> {

    /**
     * The processor is null until setProcessor runs and null again after release; read and write
     * it only while holding processorLock.
     */
    @Nullable
    @GuardedBy("processorLock")
    public Processor<T> processor;

    public final Object processorLock = new Object();


    /**
     * The default accepts any id and returns true; FocusingProcessor calls this with the id it
     * chose and ignores the result.
     */
    public boolean selectDetection(int id) {
        return true;
    }

    @RecentlyNonNull
    public abstract SparseArray<T> detectObjects(@RecentlyNonNull FrameFrame frame);

    public abstract boolean isOperational();

    public void processFrame(@RecentlyNonNull FrameFrame frame) {
        // Changes are made to a copy, so frame.metadata keeps its original values. Example:
        // 640x480 at rotation 1 becomes a 480x640 copy at rotation 0.
        FrameFrame.FrameMetadata frameMetadataCopy = new FrameFrame.FrameMetadata(frame.metadata);
        int rotation = frameMetadataCopy.rotation;
        // Odd rotations turn the frame sideways, so width and height swap.
        if (rotation % 2 != 0) {
            int width = frameMetadataCopy.width;
            frameMetadataCopy.width = frameMetadataCopy.height;
            frameMetadataCopy.height = width;
        }

        // Rotation is set to zero because the swapped width and height already describe the
        // upright frame.
        frameMetadataCopy.rotation = 0;
        // Detection runs outside the lock; only the hand-off to the processor is synchronized.
        SparseArray<T> detectedObjects = this.detectObjects(frame);
        Detections<T> detections = new Detections<>(detectedObjects, frameMetadataCopy, this.isOperational());
        synchronized (this.processorLock) {
            // A frame that arrives before setProcessor, or after release, fails here with
            // IllegalStateException.
            if (this.processor == null) {
                throw new IllegalStateException(
                        "Detector processor must first be set with setProcessor in order"
                                + " to receive detection results."
                );
            } else {
                this.processor.process(detections);
            }
        }
    }

    public void release() {
        synchronized (this.processorLock) {
            // The processor is released first and then set to null, so later frames throw until a
            // new one is set.
            if (this.processor != null) {
                this.processor.release();
                this.processor = null;
            }
        }
    }

    public void setProcessor(@RecentlyNonNull Processor<T> processor) {
        synchronized (this.processorLock) {
            // The previous processor is released before it is replaced, so it gets no more frames
            // after this call.
            if (this.processor != null) {
                this.processor.release();
            }

            this.processor = processor;
        }
    }

    public interface Processor<T> {
        void process(@RecentlyNonNull Detections<T> detections);

        void release();
    }

    /**
     * Holds one frame's detected objects, keyed by detection id, together with the adjusted
     * metadata copy.
     */
    public static class Detections<T> {
        public final SparseArray<T> detectedObjects;
        public final FrameFrame.FrameMetadata frameMetadata;

        public Detections(
                @RecentlyNonNull SparseArray<T> detectedObjects, @RecentlyNonNull FrameFrame.FrameMetadata frameMetadata, boolean objectWasRotated) {
            this.detectedObjects = detectedObjects;
            this.frameMetadata = frameMetadata;
        }

    }
}
