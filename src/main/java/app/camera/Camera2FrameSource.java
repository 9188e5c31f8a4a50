/*
 * Builds a plain FrameBufferPool of the given size whose builder makes Camera2Frame objects bound
 * to this source.
 */
package app.camera;

import com.microblink.hardware.camera.Camera2Frame;

import java.util.Objects;

public class Camera2FrameSource {
    public FrameBufferPool pipeline = null;

    public Camera2FrameSource(int frameBufferCount, final FrameFactory factory) {
        pipeline = new FrameBufferPool(new FrameBuilder() {
            @Override
            public CameraFrame build() {
                // As with building frames elsewhere, the factory must be a non-null
                // DefaultFrameFactory, checked when each frame is built.
                Objects.requireNonNull((DefaultFrameFactory) factory);
                return new Camera2Frame(Camera2FrameSource.this);
            }
        },frameBufferCount);
    }
}
