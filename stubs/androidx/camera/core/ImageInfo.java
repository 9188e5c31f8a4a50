// Stand-in for CameraX's ImageInfo (not served): a frame's timestamp and rotation.
package androidx.camera.core;

public interface ImageInfo {
    long getTimestamp();

    int getRotationDegrees();
}
