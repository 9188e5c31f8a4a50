// Stand-in for CameraX's UseCase (not served): something bound to the camera that receives its frames.
package androidx.camera.core;

import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;

public abstract class UseCase {
    public Lifecycle lifecycle;

    public boolean isActive() {
        return lifecycle == null || lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public boolean isBound() {
        return CameraFrames.bound.contains(this);
    }

    protected void onBound() {
    }

    protected abstract void onFrame(Bitmap bitmap, byte[] jpeg);
}
