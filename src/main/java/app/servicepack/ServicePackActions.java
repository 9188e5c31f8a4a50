package app.servicepack;

import com.cyneno.spotlite.R;

import d2.p_2;

public class ServicePackActions {
    /**
     * A new action is built on each call.
     */
    public static p_2 facialRecognitionAction() {
        return new d2.a_2(R.id.action_service_fragment_to_facial_recognition_activity);
    }
}
