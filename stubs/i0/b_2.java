// Stand-in for CameraX's SurfaceOutputImpl (not served): the completer of its close future.
package i0;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class b_2 {
    public CallbackToFutureAdapter.Completer<Void> a;
}
