// Stand-in for ML Kit face detection (not served): the face detector client; it runs its engine on the executor and completes a task.
package com.google.mlkit.vision.face.internal;

import java.util.List;
import java.util.concurrent.Executor;

import app.vision.image.InputImage;
import f9.a_2;
import f9.c_2;
import f9.d_2;
import h9.f_2;
import z6.r_2;

public class FaceDetectorImpl implements c_2 {
    private final f_2 engine;
    private final Executor executor;
    public final d_2 options;

    public FaceDetectorImpl(f_2 engine, Executor executor, d_2 options) {
        this.engine = engine;
        this.executor = options.g != null ? options.g : executor;
        this.options = options;
    }

    @Override
    public r_2<List<a_2>> v(InputImage image) {
        r_2<List<a_2>> task = new r_2<>();
        executor.execute(() -> {
            try {
                task.setResult(engine.detect(image));
            } catch (RuntimeException e) {
                task.setException(e);
            }
        });
        return task;
    }
}
