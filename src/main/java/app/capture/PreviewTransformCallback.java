/*
 * Covers two jobs with the same three fields. a() takes new transformation info for a preview. It
 * copies the info, the request's resolution and the lens direction into the view's transformation
 * object. It then sets the view's e flag and calls c() followed by b(). subscribe() clears a
 * result list, submits image streams on the io scheduler, collects results on the main thread and
 * signals the emitter through its handlers.
 */
package app.capture;

import android.util.Size;

import androidx.camera.core.q_2;
import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$a;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.List;

import camera.CameraLog;
import app.camera.callbacks.IndexedConsumer;
import app.camera.callbacks.SignInErrorHandler;
import app.dispatch.ListResultConsumer;
import cameraimpl.InternalCamera;
import preview.PreviewViewModel;

/**
 * The fields are reused. a() expects a PreviewView$a, an InternalCamera and a q_2. processStreams
 * expects a PreviewViewModel, a List and an InputStream array.
 */
public final class PreviewTransformCallback implements q_2.h_2, CompletableOnSubscribe {
    public final Object previewView;
    public final Object cameraInfo;
    public final Object imageSource;

    @Override
    public void a(q_2.g_2 info) {
        PreviewView$a surfaceProvider = (PreviewView$a) this.previewView;
        InternalCamera camera = (InternalCamera) this.cameraInfo;
        q_2 request = (q_2) this.imageSource;
        CameraLog.debug("PreviewView", "Preview transformation info updated. " + info);
        boolean frontFacing;
        // A lens facing value of 0 is treated as front facing; any other value, e.g. 1, gives
        // false.
        if (camera.getCameraInfo().getLensFacing().intValue() == 0) {
            frontFacing = true;
        } else {
            frontFacing = false;
        }
        androidx.camera.view.b_2 transformation = surfaceProvider.this$0.d;
        Size resolution = request.b;
        CameraLog.debug("PreviewTransform", "Transformation info set: " + info + " " + resolution + " " + frontFacing);
        transformation.b = info.a();
        transformation.c = info.b();
        transformation.d = info.c();
        transformation.a = resolution;
        transformation.e = frontFacing;
        // When info.c() is -1, e becomes true; otherwise it is true only when the view's current
        // implementation is a d_2, and false when there is none.
        if (info.c() != -1) {
            PreviewView view = surfaceProvider.this$0;
            androidx.camera.view.c_2 implementation = view.c;
            if (implementation == null || !(implementation instanceof androidx.camera.view.d_2)) {
                view.e = false;
            } else {
                surfaceProvider.this$0.e = true;
            }
        } else {
            surfaceProvider.this$0.e = true;
        }
        // Both calls run after the transformation fields and the e flag are updated, so they see
        // the new values.
        surfaceProvider.this$0.c();
        surfaceProvider.this$0.b();
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        PreviewViewModel viewModel = (PreviewViewModel) this.previewView;
        List results = (List) this.cameraInfo;
        InputStream[] streams = (InputStream[]) this.imageSource;
        // Clearing first keeps results from an earlier submission out of this one; the disposable
        // is stored in the view model's disposables.
        results.clear();
        Disposable disposable = viewModel.scanRepository.submitImages(streams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListResultConsumer(viewModel, results, 7), new SignInErrorHandler(emitter, 10), new IndexedConsumer(emitter, 10), Functions.emptyConsumer());
        viewModel.disposables.add(disposable);
    }

    public PreviewTransformCallback(Object o, Object o2, Object o3) {
        this.previewView = o;
        this.cameraInfo = o2;
        this.imageSource = o3;
    }
}
