// Stand-in for BlinkID's frame builder (not served).
package app.camera;

public interface FrameBuilder {
    CameraFrame build();
}
