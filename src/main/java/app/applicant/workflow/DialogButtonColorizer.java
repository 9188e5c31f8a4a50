package app.applicant.workflow;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.cyneno.spotlite.R;

/**
 * Colours the dialog's buttons once it is shown: the negative button with the action colour
 * and the positive button red.
 */
public final class DialogButtonColorizer implements DialogInterface.OnShowListener {
    /**
     * The fragment supplies resources for colour lookup; the dialog supplies the buttons.
     */
    public final AddressesDialogFragment fragment;
    public final AlertDialog dialog;

    public DialogButtonColorizer(AddressesDialogFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // -2 and -1 are the negative and positive button ids of DialogInterface; buttons exist
        // only once shown, hence the show listener.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(fragment.getResources().getColor(R.color.action_color_light, null));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(fragment.getResources().getColor(R.color.red, null));
    }
}
