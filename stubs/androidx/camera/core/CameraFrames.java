// Stand-in for the camera device behind CameraX (not served): a run hands it each image, as a Bitmap or JPEG bytes, and the use cases bound to a lifecycle receive it.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CameraFrames {
    public static final List<UseCase> bound = new CopyOnWriteArrayList<>();
    public static Bitmap latest;
    public static byte[] latestJpeg;

    public static void deliver(Bitmap bitmap) {
        deliver(bitmap, null);
    }

    public static void deliver(byte[] jpeg) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image the camera can show");
        }
        deliver(bitmap, jpeg);
    }

    public static synchronized void deliver(Bitmap bitmap, byte[] jpeg) {
        latest = bitmap;
        latestJpeg = jpeg;
        for (UseCase useCase : bound) {
            if (useCase.isActive()) {
                useCase.onFrame(bitmap, jpeg);
            }
        }
    }

    public static synchronized void bind(UseCase useCase) {
        if (!bound.contains(useCase)) {
            bound.add(useCase);
            useCase.onBound();
            if (latest != null && useCase.isActive()) {
                useCase.onFrame(latest, latestJpeg);
            }
        }
    }

    public static synchronized void unbind(UseCase useCase) {
        bound.remove(useCase);
    }
}
