/*
 * Click listener whose action is chosen by kind. Kind 0 opens a web page for a profile entry from
 * a dialog and then closes the dialog. Any other kind asks an activity for the given permissions.
 * The types of owner and payload depend on kind, so they are cast when the click happens.
 */
package app.applicant.workflow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ProfileDetailsEntry;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ControlStandardsDialog;

import java.util.HashMap;
import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;

    public final Object owner;

    public final Object payload;

    public ClickHandler(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a ControlStandardsDialog as owner and a ProfileDetailsEntry as
                // payload.
                ControlStandardsDialog dialog = (ControlStandardsDialog) this.owner;
                ProfileDetailsEntry entry = (ProfileDetailsEntry) this.payload;
                Objects.requireNonNull(dialog);
                NavController navController = NavHostFragment.findNavController(dialog);
                String url = entry.url;
                HashMap arguments = new HashMap();
                // A null url is rejected before navigating, so the web fragment always receives a
                // weburl argument.
                if (url == null) {
                    throw new IllegalArgumentException("Argument \"weburl\" is marked as non-null but was passed a null value.");
                }
                arguments.put("weburl", url);
                Bundle bundle = new Bundle();
                // The key was just put, so this check passes and the bundle carries the url as a
                // string.
                if (arguments.containsKey("weburl")) {
                    bundle.putString("weburl", (String) arguments.get("weburl"));
                }
                navController.navigate(R.id.action_control_standards_dialog_to_web_provider_fragment, bundle, null);
                dialog.dismiss();
                return;
            default:
                Activity activity = (Activity) this.owner;
                String[] permissions = (String[]) this.payload;
                // Request code 2 is the value the activity's permission result callback receives
                // for this request.
                ActivityCompat.requestPermissions(activity, permissions, 2);
                return;
        }
    }
}
