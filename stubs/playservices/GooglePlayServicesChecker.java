// Stand-in for Play services' GoogleApiAvailability (not served): Play services always answer available (0).
package playservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesChecker {
    public static final GooglePlayServicesChecker INSTANCE = new GooglePlayServicesChecker();
    public static final int SUCCESS = 0;

    private GooglePlayServicesChecker() {
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return SUCCESS;
    }

    /**
     * Message only; Play services' error dialog also has a button that starts the resolution.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .create();
    }
}
