// Stand-in for CameraX's ImageCapture under its renamed name (not served): H is takePicture; the fields are the capture pipeline state that the app's copies read.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Size;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import z.c1_2;
import z.d0_2;
import z.e0_2;
import z.i0_2;
import z.n1_2;
import z.r0_2;
import z.w0;

public class h_2 extends ImageCapture {
    public static final e F = new e();
    public static final Object G = new Object();
    public final w0 y_3 = new w0();
    public final AtomicReference<Integer> n = new AtomicReference<>();
    public o_2 z_3;
    public Object v;
    public int u = 1;
    public final e0_2 s = new e0_2.a_2().e();
    public n1_2.b_2 x = new n1_2.b_2();
    public final i0_2 C = new i0_2();
    public Object B;
    public int m;
    public int o;
    public final ExecutorService r = Executors.newSingleThreadExecutor();
    public g_2 D;
    public String cameraId;

    public h_2(c1_2 config) {
        super(config);
        m = config.b(r0_2.A, 1);
    }

    /**
     * Like capture, a picture asked for when no frame exists waits for a later frame instead of
     * reaching the error path that CameraX's takePicture has.
     */
    public void H(Executor executor, h_3 callback) {
        capture(executor, callback);
    }

    public Integer E() {
        return config.b(r0_2.z_3, 2);
    }

    public d0_2 C(d0_2 defaultBundle) {
        return defaultBundle;
    }

    public int e() {
        return 256;
    }

    public a_2 b() {
        return new a_2();
    }

    public void z() {
        C.close();
    }

    public boolean i(String id) {
        return isBound() && (cameraId == null || cameraId.equals(id));
    }

    public n1_2.b_2 B(String id, r0_2 sessionConfig, Size resolution) {
        cameraId = id;
        return new n1_2.b_2();
    }

    public void y(n1_2 sessionConfig) {
        x.f.clear();
        x.f.addAll(sessionConfig.callbacks);
    }

    public void l() {
        if (D != null && D.b == null && !D.a.isEmpty()) {
            D.b = D.a.poll();
        }
    }

    public final class a_2 {
        public ListenableFuture<Void> c(List<e0_2> requests, int captureMode, int flashType) {
            Bitmap frame = CameraFrames.latest;
            if (frame != null && isBound() && isActive()) {
                byte[] jpeg = CameraFrames.latestJpeg;
                if (jpeg == null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    jpeg = out.toByteArray();
                }
                for (int i = 0; i < requests.size(); i++) {
                    y_3.onImage(new FrameImage(jpeg, frame.getWidth(), frame.getHeight(), SystemClock.elapsedRealtimeNanos()));
                }
                return Futures.immediateFuture(null);
            }
            return Futures.immediateFailedFuture(new IllegalStateException("The camera has no frame to capture"));
        }
    }

    public abstract static class h_3 {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }
    }

    public static final class e {
    }

    public static final class f_2 {
        public final int a;
        public final int b;

        public f_2(int rotationDegrees, int jpegQuality) {
            this.a = rotationDegrees;
            this.b = jpegQuality;
        }
    }

    public static final class g_2 {
        public final Object h = new Object();
        public final Deque<f_2> a = new ArrayDeque<>();
        public f_2 b;
        public Future<?> c;

        public void d(f_2 request) {
            synchronized (h) {
                a.offer(request);
            }
        }

        public interface b_2 {
        }

        public interface c_2 {
            void d(f_2 request);
        }
    }

    public static class d_2 extends ImageCapture.Builder {
        @Override
        public h_2 c() {
            return new h_2(a);
        }
    }
}
