// Stand-in for BlinkID's camera frame base (not served): a frame handed out by a FrameBufferPool.
package app.camera;

public class CameraFrame {
}
