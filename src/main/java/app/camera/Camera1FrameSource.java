/*
 * Builds a Camera1BufferPool whose builder makes Camera1Frame objects with the given width, height
 * and format, bound to this source and the buffer source.
 */
package app.camera;

import com.microblink.hardware.camera.Camera1Frame;

import java.util.Objects;

public class Camera1FrameSource {
    public Camera1BufferPool bufferPool = null;

    public Camera1FrameSource(final int width, final int height, final int format, int numOfBuffers, final BufferSource bufferSource, final FrameFactory factory) {
        bufferPool = new Camera1BufferPool(new FrameBuilder() {
            @Override
            public CameraFrame build() {
                // This check runs on every build, not at construction: a null factory throws
                // NullPointerException, and any other type throws ClassCastException.
                Objects.requireNonNull((DefaultFrameFactory) factory);
                return new Camera1Frame(width, height, format, Camera1FrameSource.this, bufferSource);
            }
        },numOfBuffers);
    }
}
