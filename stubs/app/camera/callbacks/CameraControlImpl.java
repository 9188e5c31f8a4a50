// Stand-in for CameraX's Camera2CameraControlImpl (not served): the executor its control work runs on.
package app.camera.callbacks;

import java.util.concurrent.Executor;

public class CameraControlImpl {
    public final Executor executor = camera.ExecutorProvider.executor();
}
