// Stand-in for CameraX's ImmutableImageInfo base (not served): an image's tags, timestamp, rotation and sensor transform.
package app.dispatch;

import android.graphics.Matrix;

import androidx.camera.core.ImageInfo;

import z.u1_2;

public abstract class BaseImageInfo implements ImageInfo {
    public abstract u1_2 getTagBundle();

    public abstract Matrix getSensorToBufferTransformMatrix();
}
