// Stand-in for CameraX's TextureViewImplementation (not served): its surface request and the completer waiting for the next frame.
package androidx.camera.view;

import androidx.camera.core.q_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public class f_2 extends c_2 {
    public q_2 h;
    public final AtomicReference<CallbackToFutureAdapter.Completer<Void>> k = new AtomicReference<>();
}
