// Stand-in for CameraX's ProcessCameraProvider (not served): binds use cases to a lifecycle on the stand-in camera, which has a front (0) and a back (1) lens.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraFrames;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dispatch.g1_2;
import app.dispatch.o_2;

public final class ProcessCameraProvider extends e {
    public static final ProcessCameraProvider INSTANCE = (ProcessCameraProvider) androidx.camera.lifecycle.e.g;
    public static final List<Integer> LENSES = Arrays.asList(0, 1);
    public final List<UseCase> useCases = new ArrayList<>();
    public int lensFacing = -1;

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * A use case already bound to another lifecycle is simply moved to this one, whereas CameraX
     * throws IllegalStateException for it.
     */
    public void bindToLifecycle(LifecycleOwner owner, o_2 selector, g1_2 viewPort, UseCase... cases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalStateException("Trying to bind to a destroyed lifecycle");
        }
        lensFacing = selector.select(LENSES);
        List<UseCase> added = Arrays.asList(cases);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                for (UseCase useCase : added) {
                    unbind(useCase);
                }
            }
        });
        for (UseCase useCase : added) {
            useCase.lifecycle = owner.getLifecycle();
            useCases.add(useCase);
            CameraFrames.bind(useCase);
        }
    }

    public void a(LifecycleOwner owner, o_2 selector, g1_2 viewPort, UseCase... cases) {
        bindToLifecycle(owner, selector, viewPort, cases);
    }

    public void unbind(UseCase useCase) {
        useCases.remove(useCase);
        CameraFrames.unbind(useCase);
    }

    public void c() {
        for (UseCase useCase : new ArrayList<>(useCases)) {
            unbind(useCase);
        }
    }
}
