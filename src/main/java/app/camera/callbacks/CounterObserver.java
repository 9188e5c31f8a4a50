/*
 * Routes a success value from RxJava, LiveData or an activity-result launch into one handle
 * method, so a single instance can be registered with any of the three. handle switches on kind
 * and applies the value to the target's screen or view model: an address list, a nationality
 * count, a camera permission result, an address lookup, a login response or a settings save.
 */
package app.camera.callbacks;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.addresses.AddressComponentResponse;
import com.cyneno.spotlite.models.retrofit.application.Addresses;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.NationalityFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicationfirstworkflow.PermissionsFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapters.SectionAdapter;
import app.applicant.workflow.AddressFormFragment;
import app.applicant.workflow.AddressesDialogFragment;
import app.documentcheck.AddressViewModel;
import app.documentcheck.AuthViewModel;
import app.documentcheck.LoginViewModel;
import app.documentcheck.SettingsViewModel;
import io.reactivex.functions.Consumer;

/**
 * One success handler for several screens; kind picks the branch and target must be the type that
 * branch casts to.
 */
public final class CounterObserver implements Consumer, Observer, ActivityResultCallback {
    public final Object target;
    public final int kind;

    public CounterObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        handle(value);
    }

    @Override
    public void onChanged(Object value) {
        handle(value);
    }

    @Override
    public void onActivityResult(Object value) {
        handle(value);
    }

    /**
     * Any kind without a case, not one particular value, falls into the AuthViewModel branch, so a
     * mismatched kind shows up as a ClassCastException there.
     */
    public void handle(Object value) {
        switch (kind) {
            case 8: {
                // The addresses changed: the list is rebuilt and shown through a new adapter.
                AddressesDialogFragment fragment = (AddressesDialogFragment) target;
                // The value must be a List of Addresses; the built items replace the old list, and
                // a new adapter is built instead of notifying the old one.
                fragment.addresses = fragment.addressBuilder.buildAddressItems((List<Addresses>) value, fragment.getContext());
                fragment.adapter = new SectionAdapter(fragment.addresses, fragment);
                fragment.cardView.setAdapter(fragment.adapter);
                return;
            }
            case 9: {
                NationalityFragment fragment = (NationalityFragment) target;
                // The value is the new count; a count of 3 shows as "3".
                fragment.nationalityCount = (Integer) value;
                fragment.counterView.setText(Integer.toString(fragment.nationalityCount));
                return;
            }
            case 11: {
                // The camera result of the permission request; once granted the camera opens.
                PermissionsFragment fragment = (PermissionsFragment) target;
                // The value maps permission names to grant results; a missing CAMERA key gives
                // null, which, like false, leaves the screen where it is.
                Boolean granted = ((Map<String, Boolean>) value).get(android.Manifest.permission.CAMERA);
                if (Boolean.TRUE.equals(granted)) {
                    Navigation.findNavController(fragment.requireActivity(), R.id.facial_recognition_activity_container)
                            .navigate(R.id.action_permissions_fragment_to_camera_fragment, new android.os.Bundle(), null);
                }
                return;
            }
            case 13: {
                // The full address record fills the form; later components replace earlier keys.
                AddressFormFragment fragment = (AddressFormFragment) ((AddressViewModel) target).listener;
                AddressComponentResponse response = (AddressComponentResponse) value;
                // A null response ends here without touching the form.
                if (response == null) {
                    return;
                }
                Map<String, Object> components = new HashMap<>();
                // Each element is cast to a Map and merged in order; if two components both carry
                // locality, the second one's town is shown.
                for (int i = 0; i < response.getAddress().size(); i++) {
                    components.putAll((Map) response.getAddress().get(i));
                }
                // A key missing from every component passes null to setText, and a non-String
                // value fails the cast.
                fragment.line1Edit.setText((String) components.get("addressLine1"));
                fragment.line2Edit.setText((String) components.get("addressLine2"));
                fragment.townEdit.setText((String) components.get("locality"));
                fragment.postcodeEdit.setText((String) components.get("postalCode"));
                return;
            }
            // The response goes to the login subject's subscribers as it arrives.
            case 16:
                ((LoginViewModel) target).loginResult.onNext((SpotliteLoginResponse) value);
                return;
            // The saved value itself is ignored: any success reports TRUE, and setValue must run
            // on the main thread.
            case 18:
                ((SettingsViewModel) target).result.setValue(Boolean.TRUE);
                return;
            // setValue here, unlike onNext above, needs the main thread.
            default:
                ((AuthViewModel) target).loginResult.setValue((SpotliteLoginResponse) value);
        }
    }
}
