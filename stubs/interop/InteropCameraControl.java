// Stand-in for CameraX's Camera2CameraControl (not served): the executor its option updates run on.
package interop;

import java.util.concurrent.Executor;

public class InteropCameraControl {
    public final Executor executor = camera.ExecutorProvider.executor();
}
