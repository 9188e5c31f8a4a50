// Stand-in for BlinkID's Camera2 frame (not served): a pooled frame of a Camera2 source.
package com.microblink.hardware.camera;

import app.camera.CameraFrame;
import app.camera.Camera2FrameSource;

public class Camera2Frame extends CameraFrame {
    public final Camera2FrameSource source;

    public Camera2Frame(Camera2FrameSource source) {
        this.source = source;
    }
}
