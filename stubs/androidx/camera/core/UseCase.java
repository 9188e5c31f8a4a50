// Stand-in for CameraX's UseCase (not served): something bound to the camera that receives its frames.
package androidx.camera.core;

import android.graphics.Bitmap;

public abstract class UseCase {
    public boolean isBound() {
        return CameraFrames.bound.contains(this);
    }

    protected void onBound() {
    }

    protected abstract void onFrame(Bitmap bitmap, byte[] jpeg);
}
