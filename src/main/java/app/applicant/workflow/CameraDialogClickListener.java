/*
 * Dialog button that dismisses the dialog, then waits for the camera provider future and binds the
 * camera use cases on the main thread; kind is stored but never read.
 */
package app.applicant.workflow;

import android.content.DialogInterface;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.cyneno.spotlite.mlkit.CameraXSource;

/** Positive button of the camera instructions dialog: once read, the camera starts. */
public final class CameraDialogClickListener implements DialogInterface.OnClickListener {
    public final CameraXSource activity;
    public final int kind;

    public CameraDialogClickListener(CameraXSource activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // addListener runs the block once the future completes, or right away if it already has,
        // and the main executor keeps the binding on the UI thread.
        activity.cameraProviderFuture.addListener(() -> {
            try {
                activity.cameraProvider = activity.cameraProviderFuture.get();
                // The provider is stored before binding, so the field is set even if bindUseCases
                // throws.
                activity.bindUseCases(activity.cameraProvider);
            } catch (Exception e) {
                // A failed or interrupted future is only logged, and the camera stays unbound.
                Log.e("CameraXSource", "Camera provider unavailable", e);
            }
        }, ContextCompat.getMainExecutor(activity));
    }
}
