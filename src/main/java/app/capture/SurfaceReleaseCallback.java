/*
 * Routes one received value by kind. Kind 0 runs when a surface may be released. It invokes the
 * implementation's pending listener once and then clears it. Any other kind forwards the value of
 * a multi-window mode change to every fragment held by a FragmentManager.
 */
package app.capture;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import camera.CameraLog;
import androidx.core.util.Consumer;
import modes.ModeChangedInfo;

public final class SurfaceReleaseCallback implements Consumer {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                androidx.camera.view.d_2.b_2 requestCallback = (androidx.camera.view.d_2.b_2) this.target;
                CameraLog.debug("SurfaceViewImpl", "Safe to release surface.");
                androidx.camera.view.d_2 implementation = requestCallback.this$0;
                androidx.camera.view.c_2.a_2 listener = implementation.g;
                // The listener must be a CameraStateCallback, or the cast throws; it is cleared
                // after a() runs, so a repeated release does nothing.
                if (listener != null) {
                    ((CameraStateCallback) listener).a();
                    implementation.g = null;
                    return;
                }
                return;
            default:
                FragmentManager manager = (FragmentManager) this.target;
                ModeChangedInfo info = (ModeChangedInfo) obj;
                // The mode value is forwarded to the manager's fragments.
                for (Fragment fragment : manager.getFragments()) {
                    // Only the info's value field is passed on, once to each fragment in the order
                    // getFragments() returns them.
                    fragment.onMultiWindowModeChanged(info.value);
                }
                return;
        }
    }

    public SurfaceReleaseCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
