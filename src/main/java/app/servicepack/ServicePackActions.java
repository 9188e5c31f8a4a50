/*
 * Builds a new argument-free navigation action toward the facial recognition activity each time it
 * is called.
 */
package app.servicepack;

import com.cyneno.spotlite.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class ServicePackActions {
    public static NavDirections facialRecognitionAction() {
        return new ActionOnlyNavDirections(R.id.action_service_fragment_to_facial_recognition_activity);
    }
}
