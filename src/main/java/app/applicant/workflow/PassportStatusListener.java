/*
 * Maps a detection status to the message shown on PassportWorkFlowFragment through its static
 * showMessage.
 */
package app.applicant.workflow;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.PassportWorkFlowFragment;

import detection.DetectionResult;
import detection.DetectionStatusListener;
import objectdetection.DetectionStatus;

/** Shows the message matching each detection status on {@link PassportWorkFlowFragment}. */
public class PassportStatusListener implements DetectionStatusListener {
    public final PassportWorkFlowFragment fragment;

    public PassportStatusListener(PassportWorkFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatusChanged(DetectionResult event) {
        // Only SUCCESS, FAIL, CAMERA_TOO_HIGH and PARTIAL_OBJECT have a message; any other status
        // makes no call.
        DetectionStatus stringId = event.status;
        if (stringId == DetectionStatus.SUCCESS) {
            PassportWorkFlowFragment.showMessage(fragment, R.string.msg_processing);
        } else if (stringId == DetectionStatus.FAIL) {
            PassportWorkFlowFragment.showMessage(fragment, R.string.msg_align);
        } else if (stringId == DetectionStatus.CAMERA_TOO_HIGH) {
            PassportWorkFlowFragment.showMessage(fragment, R.string.msg_camera_too_high);
        } else if (stringId == DetectionStatus.PARTIAL_OBJECT) {
            PassportWorkFlowFragment.showMessage(fragment, R.string.msg_partial_detected);
        }
    }
}
