/*
 * Lets one object serve as an RxJava Consumer or Action, a LiveData Observer or a
 * CallbackToFutureAdapter resolver. run and attachCompleter ignore kind and use target directly.
 * onChanged forwards to accept, whose kind picks a screen step: leaving the blink capture,
 * finishing a sign-out, judging a blink on the selfie screen, relaying to a subject, or storing
 * the credit balance.
 */
package app.camera.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.blinkeyes.blinkeyeui.BlinkEyePreviewFragment;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.viewlayers.activities.login.MainEmptyActivity;
import com.cyneno.spotlite.viewlayers.fragments.mainscreen.SignOutDialogFragment;
import com.cyneno.spotlite.viewlayers.fragments.workqueue.SelfieFragment;

import app.camera2.CaptureSessionController;
import app.form.BlinkState;
import app.documentcheck.CatalogueViewModel;
import app.form.SessionStore;
import com.cyneno.spotlite.models.retrofit.responses.CreditBalanceResponse;
import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * One handler class for several screens and requests; kind picks the branch and target must be
 * the type that branch casts to.
 */
public final class IndexedConsumer implements Consumer, Action, Observer, CallbackToFutureAdapter.Resolver {
    public final Object target;
    public final int kind;

    public IndexedConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * target must be a CompletableEmitter whenever this is used as an Action, whatever kind holds.
     */
    @Override
    public void run() {
        // The upload's completion ends the emitter that waits for it.
        ((CompletableEmitter) target).onComplete();
    }

    /**
     * target must be a CaptureSessionController; the completer is kept on it until the release
     * path needs it.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The session release completes this future once the capture session is closed.
        ((CaptureSessionController) target).pendingCompleter = completer;
        // The returned string is only a label that CallbackToFutureAdapter uses when describing
        // the future.
        return "CaptureSessionController-release";
    }

    @Override
    public void onChanged(Object value) {
        accept(value);
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 5: {
                // The frames are processed: the blink capture is done, the check goes on in the
                // second workflow (the work queue for a work-queue service) and this activity closes.
                BlinkEyePreviewFragment fragment = (BlinkEyePreviewFragment) target;
                // The value is ignored; reaching this branch is the signal.
                fragment.preProcessingScreen.setVisibility(View.INVISIBLE);
                // The next activity is chosen from SessionStore at this moment, so isWorkQueue
                // must already be set.
                fragment.startActivity(new android.content.Intent(fragment.requireActivity(), SessionStore.getInstance().isWorkQueue
                        ? com.cyneno.spotlite.viewlayers.activities.workqueue.WorkQueueActivity.class
                        : com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.ApplicantSecondWorkFlowActivity.class));
                // RESULT_OK is set before finish so that the activity which launched this one
                // receives it.
                fragment.requireActivity().setResult(Activity.RESULT_OK);
                fragment.requireActivity().finish();
                return;
            }
            case 7: {
                // A finished sign-out clears the stored session and returns to the login screen;
                // a failed one only closes the dialog.
                SignOutDialogFragment fragment = (SignOutDialogFragment) target;
                // Only Boolean TRUE counts as success; null or any other value leaves the session
                // untouched.
                if (Boolean.TRUE.equals(value)) {
                    SharedPreferences.Editor editor = fragment.preferences.edit();
                    editor.putString(fragment.getString(R.string.SRSessionId), "");
                    editor.apply();
                    Intent intent = new Intent(fragment.requireContext(), MainEmptyActivity.class);
                    // NEW_TASK with CLEAR_TASK drops the existing back stack, so Back cannot
                    // return to a signed-in screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    fragment.startActivity(intent);
                }
                fragment.dismiss();
                return;
            }
            case 9: {
                // The selfie screen's eye state; a blink after the countdown passes the liveness.
                SelfieFragment fragment = (SelfieFragment) target;
                BlinkState state = (BlinkState) value;
                // BlinkState reports open eyes, so false means closed: leftEye false and rightEye
                // false after the countdown count as a blink.
                fragment.leftEyeClosed = !state.leftEye;
                fragment.rightEyeClosed = !state.rightEye;
                if (fragment.countdownFinished && fragment.leftEyeClosed && fragment.rightEyeClosed && !fragment.livenessPassed) {
                    // Set before navigating so that later frames, which may still arrive with eyes
                    // closed, do not navigate a second time.
                    fragment.livenessPassed = true;
                    // The frame kept at the blink is the selfie, shown for review.
                    ServiceInstance.getInstance().frameBitmaps.put(ServiceInstance.Frame.FRAME_4, fragment.getFrameBitmap());
                    Navigation.findNavController(fragment.requireActivity(), R.id.work_queue_camera_container).navigate(R.id.action_go_to_preview);
                }
                return;
            }
            case 11:
                ((PublishSubject) target).onNext(value);
                return;
            // Any kind without a case lands here. The balance is stored before TRUE is emitted, so
            // subscribers that read it see the new value.
            default:
                // The catalogue's credit balance, which the credit check reads when a service is
                // picked.
                SessionStore.getInstance().creditBalance = ((CreditBalanceResponse) value).getBalance();
                ((CatalogueViewModel) target).result.onNext(Boolean.TRUE);
        }
    }
}
