// Stand-in for CameraX's capture sequence listener (not served): told when a capture sequence ends.
package sessions;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureSequenceTracker {
    public interface Listener {
        void onCaptureSequenceDone(CameraCaptureSession session, int sequenceId, boolean completed);
    }
}
