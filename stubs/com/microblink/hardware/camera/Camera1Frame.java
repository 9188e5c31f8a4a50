// Stand-in for BlinkID's Camera1 frame (not served): a pooled frame over a preview byte buffer.
package com.microblink.hardware.camera;

import app.camera.BufferSource;
import app.camera.BufferedFrame;
import app.camera.Camera1FrameSource;

public class Camera1Frame extends BufferedFrame {
    public final int width;
    public final int height;
    public final int format;

    public Camera1Frame(int width, int height, int format, Camera1FrameSource frameSource, BufferSource bufferSource) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.source = frameSource;
        this.bufferSource = bufferSource;
        this.buffer = new byte[width * height * 3 / 2];
    }
}
