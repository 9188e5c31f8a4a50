/*
 * Moves on from a dialog on the service pack screen to the next capture step. On click, the stored
 * fragment is cast to ServicePackFragment. When the session store's work-queue flag and the
 * service instance's skip-selfie flag are both set, the second workflow activity starts directly.
 * Otherwise, the facial recognition action is navigated inside the service pack container.
 */
package dialogs;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.navigation.Navigation;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.ApplicantSecondWorkFlowActivity;
import com.cyneno.spotlite.viewlayers.fragments.mainscreen.ServicePackFragment;

import app.form.SessionStore;
import app.servicepack.ServicePackActions;

/**
 * A dialog button listener on a fragment; kind 2 goes on with the chosen service after the
 * low-balance warning, as a sufficient balance does.
 */
public final class FragmentDialogListener implements DialogInterface.OnClickListener {
    public final Object fragment;
    public final int kind;

    public FragmentDialogListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Throws ClassCastException if the listener was built with any other fragment type.
        ServicePackFragment servicePackFragment = (ServicePackFragment) fragment;
        if (SessionStore.getInstance().isWorkQueue && ServiceInstance.getInstance().skipSelfieCapture) {
            servicePackFragment.startActivity(new Intent(servicePackFragment.getActivity(), ApplicantSecondWorkFlowActivity.class));
        } else if (servicePackFragment.getActivity() != null) {
            Navigation.findNavController(servicePackFragment.getActivity(), R.id.servicepack_activity_container)
                    .navigate(ServicePackActions.facialRecognitionAction());
        }
    }
}
