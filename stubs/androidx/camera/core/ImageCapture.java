// Stand-in for CameraX's ImageCapture (not served): a picture taken is the next camera frame, handed to the callback as a JPEG image.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import z.c1_2;

public class ImageCapture extends UseCase {
    public final c1_2 config;
    public final List<Object[]> pending = new ArrayList<>();

    public ImageCapture(c1_2 config) {
        this.config = config;
    }

    /**
     * With no current frame, the request waits for the next one and never fails. CameraX would
     * report a failed capture through the callback's onError.
     */
    public void capture(Executor executor, h_2.h_3 callback) {
        synchronized (pending) {
            pending.add(new Object[] {executor, callback});
        }
        if (isBound() && isActive() && CameraFrames.latest != null) {
            onFrame(CameraFrames.latest, CameraFrames.latestJpeg);
        }
    }

    @Override
    protected void onFrame(Bitmap bitmap, byte[] jpeg) {
        List<Object[]> taken;
        synchronized (pending) {
            taken = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object[] request : taken) {
            byte[] bytes = jpeg;
            if (bytes == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                bytes = out.toByteArray();
            }
            FrameImage image = new FrameImage(bytes, bitmap.getWidth(), bitmap.getHeight(), SystemClock.elapsedRealtimeNanos());
            h_2.h_3 callback = (h_2.h_3) request[1];
            ((Executor) request[0]).execute(() -> callback.onCaptureSuccess(image));
        }
    }

    public abstract static class OnImageCapturedCallback extends h_2.h_3 {
    }

    public static class Builder {
        public final c1_2 a = c1_2.C();

        public ImageCapture c() {
            return new h_2(a);
        }
    }
}
