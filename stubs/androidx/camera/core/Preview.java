// Stand-in for CameraX's Preview (not served): shows each camera frame on the surface its provider gives.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

import z.c1_2;

public class Preview extends UseCase {
    public final c1_2 config;
    public SurfaceProvider surfaceProvider;
    public q_2 request;

    public Preview(c1_2 config) {
        this.config = config;
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        this.surfaceProvider = provider;
        this.request = null;
        if (isBound()) {
            onBound();
        }
    }

    @Override
    protected void onBound() {
        if (surfaceProvider != null && request == null) {
            Bitmap frame = CameraFrames.latest;
            // Before any frame exists, the request asks for a fixed 640 by 480 size, not one
            // chosen from the camera's supported outputs as in CameraX.
            request = frame == null ? new q_2(new Size(640, 480)) : new q_2(new Size(frame.getWidth(), frame.getHeight()));
            surfaceProvider.onSurfaceRequested(request);
        }
    }

    @Override
    protected void onFrame(Bitmap bitmap, byte[] jpeg) {
        if (request != null) {
            request.show(bitmap);
        }
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(q_2 request);
    }

    public static final class Builder {
        public final c1_2 a = c1_2.C();

        public Preview c() {
            return new Preview(a);
        }
    }
}
