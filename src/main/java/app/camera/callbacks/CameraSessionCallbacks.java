/*
 * Runs one deferred capture step against the fragment it was built with: kind 6 resumes the
 * passport recogniser, and every other kind sets the blink flag on a CameraXJava.
 */
package app.camera.callbacks;

import com.cyneno.spotlite.blinkeyes.blinkeyeui.CameraXJava;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.PassportWorkFlowFragment;

/**
 * A delayed step of a capture. Kind 5: once the eyes have been seen open again, the blink that
 * ends the blink sequence is awaited. Kind 6: the passport scan paused after a result resumes.
 */
public final class CameraSessionCallbacks implements Runnable {
    public final Object fragment;
    public final int kind;

    public CameraSessionCallbacks(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // fragment must be a PassportWorkFlowFragment for kind 6 and a CameraXJava otherwise, or
        // the cast throws.
        if (kind == 6) {
            ((PassportWorkFlowFragment) fragment).recognizerRunnerView.R(true);
            return;
        }
        ((CameraXJava) fragment).blinkDetected = true;
    }
}
