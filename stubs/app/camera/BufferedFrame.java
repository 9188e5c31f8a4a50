// Stand-in for BlinkID's buffered camera frame (not served): a frame over a preview byte buffer.
package app.camera;

import com.microblink.image.Image;

public class BufferedFrame extends CameraFrame {
    public interface ReleaseListener {
    }

    public byte[] buffer;
    public Camera1FrameSource source;
    public BufferSource bufferSource;
    public long nativeHandle;
    public ReleaseListener listener;
    public Image image;

    /** There is no native recognition engine here, so nothing is held behind the handle. */
    public void releaseNative(long handle) {
    }
}
