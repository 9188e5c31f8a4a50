package app.applicant.workflow;

import android.content.DialogInterface;

import com.cyneno.spotlite.mlkit.CameraXSource;

/** Positive button of the camera instructions dialog. */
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
    }
}
