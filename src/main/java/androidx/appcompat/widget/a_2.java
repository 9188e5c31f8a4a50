/*
 * Runnable whose kind picks the step: 2 cancels a Future, 7 binds the camera once its provider
 * future resolves, and any other kind signs out through the dialog fragment. target must be the
 * type its kind casts to.
 */
package androidx.appcompat.widget;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.DocumentSnapperFragment;
import com.cyneno.spotlite.viewlayers.fragments.mainscreen.SignOutDialogFragment;

import java.util.concurrent.Future;

/**
 * The app's deferred steps posted to an executor or the main thread; kind picks the step.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // The caller stopped waiting, so the pending capture is cancelled.
                ((Future) target).cancel(true);
                return;
            case 7: {
                // The camera provider is ready: the preview and capture are bound to it.
                DocumentSnapperFragment fragment = (DocumentSnapperFragment) target;
                try {
                    // get() blocks until the provider future completes; a failure or interruption
                    // is caught and logged, and the camera stays unbound.
                    fragment.bindCamera(fragment.cameraProviderFuture.get());
                } catch (Exception e) {
                    android.util.Log.e("DocumentSnapper", "Camera provider unavailable", e);
                }
                return;
            }
            default:
                SignOutDialogFragment.signOut((SignOutDialogFragment) target);
        }
    }
}
