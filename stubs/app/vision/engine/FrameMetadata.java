// Stand-in for Mobile Vision's native frame description (not served): a frame's size, format and rotation.
package app.vision.engine;

import app.vision.FrameFrame;

public final class FrameMetadata {
    public final int width;
    public final int height;
    public final int format;
    public final int rotation;
    public final int id;
    public final long timestamp;

    public FrameMetadata(int width, int height, int format, int rotation, int id, long timestamp) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.rotation = rotation;
        this.id = id;
        this.timestamp = timestamp;
    }

    public static FrameMetadata from(FrameFrame frame) {
        FrameFrame.FrameMetadata m = frame.metadata;
        return new FrameMetadata(m.width, m.height, m.format, m.rotation, m.id, m.timestamp);
    }
}
