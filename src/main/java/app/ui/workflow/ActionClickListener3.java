/*
 * Routes a view click to one of fifteen screen actions, chosen by the integer kind given at
 * construction; target holds the object that action works on. Each branch casts target to the type
 * it expects, then works on that object and on shared singletons such as SessionStore,
 * ServiceInstance and ActivityResultHolder. The branches cover list-row selection, card flip
 * animation, navigation, saving dialog edits, torch toggling, login and finishing activities. If
 * kind and target do not match, the cast fails with ClassCastException when the view is clicked,
 * not when the listener is built.
 */
package app.ui.workflow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.blinkeyes.blinkeyeui.BlinkEyePreviewFragment;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.UserFieldMemorySource;
import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithAccount;
import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithInvite;
import com.cyneno.spotlite.viewlayers.activities.login.B2CLoginFragment;
import com.cyneno.spotlite.viewlayers.activities.workqueue.WorkQueueActivity;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.DLWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.DocumentSnapperFragmentPreview;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.PassportWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow2AFragment;
import com.cyneno.spotlite.viewlayers.fragments.login.LoginFragment;
import com.cyneno.spotlite.viewlayers.fragments.workqueue.SelfiePreviewFragment;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

import app.applicant.workflow.EditEmailDialogFragment;
import app.applicant.workflow.EditPhoneDialogFragment;
import app.applicant.workflow.WorkFlowRefreshListener;
import app.camera.callbacks.CounterObserver;
import app.camera.callbacks.DispatchCallback;
import app.camera.callbacks.SignInErrorHandler;
import app.documentcheck.AuthViewModel;
import app.documentcheck.ResponseConsumer;
import app.form.SessionStore;
import app.camera2.ActivityResultHolder;
import app.workqueue.ui.ModifyDataHost;
import app.workqueue.ui.SingleCaptureFragment;
import app.workqueue.ui.WorkQueueCompleteFragment;
import androidx.navigation.Navigation;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 13 each have their own case, and every other
     * value, negative ones included, runs the default branch that finishes the work-queue
     * activity.
     */
    public final int kind;
    /**
     * Receives the chosen action; its runtime type must match what the branch for kind casts it
     * to.
     */
    public final Object target;

    public ActionClickListener3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ShareCodeViewHolder holder = (ShareCodeViewHolder) target;
                // Emits the row's current adapter position through the holder's totalCount, so its
                // subscribers learn which share-code row was tapped.
                holder.totalCount.onNext(holder.getAdapterPosition());
                return;
            }
            case 1: {
                UserDocumentViewHolder holder = (UserDocumentViewHolder) target;
                // The side flag picks which face animates out and which animates in; both
                // animators get new targets before either starts, so they never run against a
                // stale pair.
                if (!holder.showingFront) {
                    holder.outAnimation.setTarget(holder.cardFrontLayout);
                    holder.inAnimation.setTarget(holder.cardBackLayout);
                } else {
                    holder.outAnimation.setTarget(holder.cardBackLayout);
                    holder.inAnimation.setTarget(holder.cardFrontLayout);
                }
                holder.outAnimation.start();
                holder.inAnimation.start();
                return;
            }
            case 2: {
                BlinkEyePreviewFragment holder = (BlinkEyePreviewFragment) target;
                Navigation.findNavController(holder.requireActivity(), R.id.facial_recognition_activity_container)
                        .navigate(R.id.action_camera_preview_fragment_to_camera_fragment, null, null);
                return;
            }
            case 3: {
                B2CLoginFragment holder = (B2CLoginFragment) target;
                holder.showInvitePrompt = true;
                holder.passwordContainer.setVisibility(View.VISIBLE);
                holder.invitePromptButton.setVisibility(View.GONE);
                holder.inviteSendButton.setVisibility(View.VISIBLE);
                holder.b2cLoginButton.setVisibility(View.GONE);
                holder.backButton.setVisibility(View.VISIBLE);
                return;
            }
            case 4: {
                DLWorkFlowFragment holder = (DLWorkFlowFragment) target;
                // Passes the negated torch flag together with a WorkFlowRefreshListener of kind 0
                // bound to this fragment.
                holder.recognizerView.s(!holder.torchEnabled, new WorkFlowRefreshListener(holder, 0));
                return;
            }
            case 5: {
                DocumentSnapperFragmentPreview holder = (DocumentSnapperFragmentPreview) target;
                Navigation.findNavController(holder.requireActivity(), R.id.activity_document_snapper_container)
                        .navigate(R.id.action_go_to_camera, new Bundle(), null);
                return;
            }
            case 6: {
                EditEmailDialogFragment holder = (EditEmailDialogFragment) target;
                String email = holder.email;
                // A null email is stored back as an empty string, so the view model and the
                // workflow fragment both receive "" rather than null.
                if (email == null) {
                    email = "";
                }
                holder.email = email;
                holder.viewModel.setControlValue(holder.keyId, email);
                ((ApplicantSecondWorkFlowFragment) holder.listener).updateFieldValue(holder.keyId, holder.email);
                holder.dismiss();
                return;
            }
            case 7: {
                PassportWorkFlowFragment holder = (PassportWorkFlowFragment) target;
                // Leaving the passport step reports RESULT_CANCELED to the caller before the
                // activity finishes.
                holder.requireActivity().setResult(Activity.RESULT_CANCELED);
                holder.requireActivity().finish();
                return;
            }
            case 8: {
                EditPhoneDialogFragment holder = (EditPhoneDialogFragment) target;
                String phoneNumber = holder.phoneNumber;
                // A null phone number becomes "" here, just as the email dialog does in kind 6.
                if (phoneNumber == null) {
                    phoneNumber = "";
                }
                holder.phoneNumber = phoneNumber;
                holder.viewModel.setControlValue(holder.documentKey, phoneNumber);
                ((ApplicantSecondWorkFlowFragment) holder.phoneRepository).updateFieldValue(holder.documentKey, holder.phoneNumber);
                holder.dismiss();
                return;
            }
            case 9: {
                EPassportWorkFlow2AFragment holder = (EPassportWorkFlow2AFragment) target;
                holder.recognizerView.s(!holder.torchEnabled, new WorkFlowRefreshListener(holder, 1));
                return;
            }
            case 10: {
                LoginFragment holder = (LoginFragment) target;
                // Both buttons are disabled and the progress view is shown before any input is
                // checked; this method re-enables them only in the empty-password branch.
                holder.findOutMoreButton.setEnabled(false);
                holder.loginButton.setEnabled(false);
                holder.apiMessageView.setText(holder.getString(R.string.login_message));
                holder.progressView.setVisibility(View.VISIBLE);
                Editable username = holder.usernameInput.getText();
                Objects.requireNonNull(username);
                String user = username.toString();
                // The typed name is saved as both username and applicant email before the password
                // is checked, so it stays stored even when the empty-password branch returns.
                SessionStore.getInstance().username = user;
                SessionStore.getInstance().applicantEmail = user;
                Editable password = holder.passwordInput.getText();
                Objects.requireNonNull(password);
                String passStr = password.toString();
                // An empty password undoes the busy state set above and shows a snackbar instead
                // of sending a request.
                if (passStr.isEmpty()) {
                    holder.findOutMoreButton.setEnabled(true);
                    holder.loginButton.setEnabled(true);
                    holder.progressView.setVisibility(View.INVISIBLE);
                    Snackbar.make(holder.rootView, holder.getString(R.string.login_invite_missing_message), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // a purely numeric code is treated as an invite code
                if (passStr.matches("[0-9]+")) {
                    // matches needs the whole string to be digits: "482913" takes the invite path,
                    // while "4829a" or "48 29" goes on to account login below.
                    AuthViewModel authViewModel = holder.viewModel;
                    LoginWithInvite credentials = new LoginWithInvite(user, passStr);
                    holder.loginInProgress = true;
                    Objects.requireNonNull(authViewModel);
                    // The stored session id is cleared before the request. The call runs on the io
                    // scheduler, and its result and error reach the consumer and handler on the
                    // main thread.
                    SessionStore.getInstance().sessionId = "";
                    Disposable disposable = authViewModel.loginRepository.loginWithInvite(credentials)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseConsumer(authViewModel, 0), new DispatchCallback(authViewModel, 12), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    // The subscription is kept in the view model's disposables, so it is held by
                    // the view model rather than by the fragment.
                    authViewModel.disposables.add(disposable);
                    return;
                }
                AuthViewModel authViewModel2 = holder.viewModel;
                LoginWithAccount credentials2 = new LoginWithAccount(user, passStr);
                // Account login sets loginInProgress to false, where the invite path above sets it
                // to true.
                holder.loginInProgress = false;
                Objects.requireNonNull(authViewModel2);
                SessionStore.getInstance().sessionId = "";
                Disposable disposable2 = authViewModel2.loginRepository.loginWithAccount(credentials2)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CounterObserver(authViewModel2, 19), new SignInErrorHandler(authViewModel2, 14), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                authViewModel2.disposables.add(disposable2);
                return;
            }
            case 11: {
                ModifyDataHost holder = (ModifyDataHost) target;
                holder.dismiss();
                return;
            }
            case 12: {
                SelfiePreviewFragment holder = (SelfiePreviewFragment) target;
                Objects.requireNonNull(holder);
                // Only frame 4 of the captured frames is exported. It is JPEG-encoded at quality
                // 100, and the bytes are left in ActivityResultHolder.
                Bitmap frameBitmap4 = ServiceInstance.getInstance().frameBitmaps.get(ServiceInstance.Frame.FRAME_4);
                // When that frame is missing, imageBytes keeps whatever value it already had, and
                // the activity still finishes with RESULT_OK.
                if (frameBitmap4 != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    frameBitmap4.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    byte[] result = out.toByteArray();
                    ActivityResultHolder.getInstance().imageBytes = result;
                }
                // A fragment that is no longer attached has no activity, so in that case the click
                // does nothing further.
                if (holder.getActivity() != null) {
                    holder.getActivity().setResult(Activity.RESULT_OK, null);
                    holder.getActivity().finish();
                    return;
                }
                return;
            }
            case 13:
                ((WorkQueueActivity) ((SingleCaptureFragment) target).screenPresenter).continueCapture();
                return;
            default:
                // The app holds no upload for the work queue: it ends as the other workflows do,
                // with the user fields cleared and the activity finished.
                Objects.requireNonNull(((WorkQueueCompleteFragment) target).configSource);
                UserFieldMemorySource.newInstance().clearUserFields();
                ((WorkQueueCompleteFragment) target).requireActivity().finish();
                return;
        }
    }
}
