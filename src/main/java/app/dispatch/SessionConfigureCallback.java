/*
 * When a is called, takes the requests held by cameraX.D out under its lock h and then calls
 * cameraX.z(). Only if cameraX.i(cameraId) is true does it reassign x from B with the stored
 * cameraId, sessionConfig and resolution, pass each taken request back to D.d in order, and call y
 * and l. The in-flight request b is placed first only if its future was cancelled here; if that
 * future is null or cancel fails, b is left out. With D null there is nothing to carry over.
 */
package app.dispatch;

import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

import z.n1_2;

public final class SessionConfigureCallback implements n1_2.c_2 {
    public final androidx.camera.core.h_2 camera;
    public final String cameraId;
    public final z.r0_2 sessionConfig;
    public final Size resolution;

    public SessionConfigureCallback(androidx.camera.core.h_2 cameraX, String cameraId, z.r0_2 sessionConfig,
            Size desiredSize) {
        this.camera = cameraX;
        this.cameraId = cameraId;
        this.sessionConfig = sessionConfig;
        this.resolution = desiredSize;
    }

    @Override
    public final void a(n1_2 config, n1_2.f_2 error) {
        List<androidx.camera.core.h_2.f_2> arrayList;
        androidx.camera.core.h_2 cameraX = this.camera;
        String cameraId = this.cameraId;
        z.r0_2 sessionConfig = this.sessionConfig;
        Size desiredSize = this.resolution;
        androidx.camera.core.h_2.g_2 processor = cameraX.D;
        if (processor != null) {
            synchronized (processor.h) {
                arrayList = new ArrayList<>(processor.a);
                processor.a.clear();
                androidx.camera.core.h_2.f_2 currentRequest = processor.b;
                processor.b = null;
                if (currentRequest != null) {
                    Future<?> future = processor.c;
                    if (future != null && future.cancel(true)) {
                        arrayList.add(0, currentRequest);
                    }
                }
            }
        } else {
            arrayList = Collections.emptyList();
        }

        cameraX.z();
        if (cameraX.i(cameraId)) {
            cameraX.x = cameraX.B(cameraId, sessionConfig, desiredSize);
            if (cameraX.D != null) {
                for (androidx.camera.core.h_2.f_2 request : arrayList) {
                    cameraX.D.d(request);
                }
            }

            cameraX.y(cameraX.x.f());
            cameraX.l();
        }
    }
}
