/*
 * Holds one frame: an optional pixel buffer and its metadata. The constructor starts with no data
 * and fresh default metadata. Detector.processFrame copies the metadata before adjusting its size
 * and rotation.
 */
package app.vision;

import androidx.annotation.RecentlyNonNull;

import java.nio.ByteBuffer;

import javax.annotation.Nullable;

import app.analysis.AnalysisResult;

public class FrameFrame {

    public static class FrameMetadata {
        public int width;

        public int height;

        public int format;

        public long timestamp;

        public int rotation;

        /**
         * id defaults to -1, while the other numeric fields start at zero.
         */
        public int id = -1;

        public FrameMetadata() {
        }

        /**
         * Copies all six fields, so changes to the copy leave the source unchanged.
         */
        public FrameMetadata(@RecentlyNonNull FrameFrame.FrameMetadata other) {
            this.width = other.width;
            this.height = other.height;
            this.format = other.format;
            this.timestamp = other.timestamp;
            this.rotation = other.rotation;
            this.id = other.id;
        }
    }
    @Nullable
    public ByteBuffer data;

    public final FrameMetadata metadata;


    public FrameFrame(AnalysisResult analysisResult) {

        this.data = null;
        // Every field of the new metadata keeps its default value until something assigns it.
        this.metadata = new FrameMetadata();
    }


}
