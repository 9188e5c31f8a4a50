/*
 * Acts as a permission gate before the camera. On create it checks the camera and audio
 * permissions and navigates straight to the camera fragment when both are granted. Otherwise it
 * launches a permission request whose result goes to a CounterObserver bound to this fragment.
 */
package com.cyneno.spotlite.viewlayers.fragments.applicationfirstworkflow;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;

import app.camera.callbacks.CounterObserver;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.PermissionChecker;
import androidx.navigation.Navigation;

public class PermissionsFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * fragment is created, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    new CounterObserver(this, 11));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int phonePermission = PermissionChecker.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA);
        int audioPermission = PermissionChecker.checkSelfPermission(requireContext(), android.Manifest.permission.RECORD_AUDIO);

        if(phonePermission == PackageManager.PERMISSION_GRANTED && audioPermission == PackageManager.PERMISSION_GRANTED)
        {
            // The camera destination receives an empty argument bundle.
            Bundle cameraBundle = new Bundle();
            Navigation.findNavController(requireActivity(), R.id.facial_recognition_activity_container)
                    .navigate(R.id.action_permissions_fragment_to_camera_fragment, cameraBundle, null);
        }
        else
        {
            // Only the camera permission is in the request array; the resulting grant map is
            // delivered to the observer given at registration.
            permissionLauncher.launch(new String[] {android.Manifest.permission.CAMERA}, null);
        }
    }
}
