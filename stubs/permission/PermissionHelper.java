// Stand-in for BlinkID's camera permission manager (not served): asks the fragment's user for the camera.
package permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;

public class PermissionHelper {
    public static final int REQUEST_CODE = 69;

    public final Fragment fragment;
    public View permissionView;
    public boolean granted;

    public PermissionHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void requestPermission() {
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }
}
