/*
 * Turns each detection status from the scanner into a hint string on the 2A fragment. Success,
 * fail, camera-too-high and partial-object statuses each map to one string resource.
 */
package app.passport;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow2AFragment;

import detection.DetectionResult;
import detection.DetectionStatusListener;
import objectdetection.DetectionStatus;

public class ScanResultCallback implements DetectionStatusListener {

    public final EPassportWorkFlow2AFragment fragment;

    public ScanResultCallback(
            EPassportWorkFlow2AFragment fragment
    ) {
        this.fragment = fragment;
    }

    @Override
    public void onStatusChanged(DetectionResult statusEvent) {

        // Statuses are checked in order by identity. Any status other than the four below leaves
        // the current message unchanged, because no call is made.
        DetectionStatus detectionStatus = statusEvent.status;

        if (detectionStatus == DetectionStatus.SUCCESS) {

            EPassportWorkFlow2AFragment.showStatusMessage(fragment, R.string.msg_processing);

        } else if (detectionStatus == DetectionStatus.FAIL) {

            EPassportWorkFlow2AFragment.showStatusMessage(fragment, R.string.msg_align);
        } else if (detectionStatus == DetectionStatus.CAMERA_TOO_HIGH) {

            EPassportWorkFlow2AFragment.showStatusMessage(fragment, R.string.msg_camera_too_high);

        } else if (detectionStatus == DetectionStatus.PARTIAL_OBJECT) {

            EPassportWorkFlow2AFragment.showStatusMessage(fragment, R.string.msg_partial_detected);
        }

    }
}
