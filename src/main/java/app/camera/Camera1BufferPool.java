/*
 * Extends the frame pool so that each frame handed out by acquire is also recorded in a map keyed
 * by its byte buffer. releaseBuffers later walks that map, strips each frame and frees its native
 * handle. After releaseBuffers the map is null, and finalize calls it too.
 */
package app.camera;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Camera1BufferPool extends FrameBufferPool {
    public Map<byte[], BufferedFrame> buffers = null;

    public Camera1BufferPool(FrameBuilder frameBuilder, int numberOfBuffers) {
        super(frameBuilder, numberOfBuffers);
        buffers = new HashMap<>(numberOfBuffers);
    }

    @Override
    public synchronized CameraFrame acquire() {
        BufferedFrame frame = (BufferedFrame) super.acquire();

        // Array keys compare by identity, so each distinct buffer gets its own entry, and
        // acquiring the same frame again only overwrites its entry.
        buffers.put(frame.buffer, frame);
        return frame;
    }

    public void releaseBuffers() {
        if (buffers != null) {
            Set<byte[]> keys = buffers.keySet();

            for (byte[] key : keys) {
                BufferedFrame frame = buffers.get(key);
                frame.buffer = null;
                frame.source = null;
                frame.bufferSource = null;
                // The handle is passed to releaseNative before it is zeroed, so the native side
                // gets the real value.
                frame.releaseNative(frame.nativeHandle);
                frame.nativeHandle = 0L;
                frame.listener = null;
                frame.image = null;
            }
            buffers.clear();
        }
        // Nulling the map makes a second call, such as the one from finalize, skip the loop.
        buffers = null;
    }

    @Override
    public void finalize() throws Throwable {
        releaseBuffers();
        super.finalize();
    }
}
