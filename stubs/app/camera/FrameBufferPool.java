// Stand-in for BlinkID's frame pool (not served): builds frames on demand, up to the given number.
package app.camera;

public class FrameBufferPool {
    public final FrameBuilder frameBuilder;
    public final int numberOfBuffers;
    public int built;

    public FrameBufferPool(FrameBuilder frameBuilder, int numberOfBuffers) {
        this.frameBuilder = frameBuilder;
        this.numberOfBuffers = numberOfBuffers;
    }

    public synchronized CameraFrame acquire() {
        if (built >= numberOfBuffers) {
            throw new IllegalStateException("All " + numberOfBuffers + " frames are in use");
        }
        built++;
        return frameBuilder.build();
    }
}
