/*
 * Routes many unrelated callbacks through one object: the constructor fixes a target and an
 * integer kind, and each interface method casts target to the type it expects before acting on it.
 * accept, attachCompleter and onChanged switch on kind, and each has a default branch that catches
 * every unmatched value. onCaptureSequenceDone, onOcrResult, d and subscribe ignore kind and
 * always cast target to one fixed type. A target that doesn't match the branch chosen by kind
 * fails with ClassCastException at the cast, so the two constructor arguments must be chosen as a
 * pair.
 */
package app.camera.callbacks;

import android.view.View;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;


import com.cyneno.spotlite.R;
import com.cyneno.spotlite.blinkeyes.blinkeyeui.CameraXJava;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import com.cyneno.spotlite.models.retrofit.responses.ChangePasswordResponse;
import com.cyneno.spotlite.models.retrofit.responses.CreditBalanceResponse;
import com.cyneno.spotlite.models.retrofit.responses.UserHistoryResponse;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.AssetDataSource;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.NationalityFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;
import com.cyneno.spotlite.viewlayers.fragments.login.LoginFragment;
import com.cyneno.spotlite.viewlayers.fragments.mainscreen.ServicePackFragment;
import com.cyneno.spotlite.viewlayers.fragments.mainscreen.YourProfileFragment;
import com.google.android.material.snackbar.Snackbar;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import analysis.AnalysisResult;
import app.adapters.BusinessAdapter;
import app.applicant.workflow.AddressFormFragment;
import app.applicant.workflow.DismissDialogListener;
import app.di.injection.NoConnectivityException;
import app.documentcheck.AddressViewModel;
import app.documentcheck.AuthViewModel;
import app.documentcheck.CatalogueViewModel;
import app.documentcheck.DocumentCheckViewModel;
import app.documentcheck.EPassportWorkFlowViewModel;
import app.documentcheck.LoginViewModel;
import app.form.BlinkState;
import app.form.SessionStore;
import app.listeners.AddressResultsPresenter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import interop.InteropCameraControl;
import androidx.navigation.Navigation;
import ocr.OcrResultListener;
import ocr.OcrScanResult;
import overlay.OcrOverlayView;
import preview.PreviewTransform;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import io.reactivex.Completable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import sessions.CaptureSequenceTracker;
import tasks.CaptureTask;
import app.dispatch.CallbackHandler;
import upload.UploadRetryFunction;

/**
 * Shared callback implementation; {@code kind} selects which callback body runs
 * against {@code target}.
 */
public final class CallbackDispatcher implements
        CallbackToFutureAdapter.Resolver,
        CaptureSequenceTracker.Listener,
        androidx.camera.core.h_2.g_2.c_2,
        Consumer,
        ObservableOnSubscribe,
        androidx.lifecycle.Observer,
        OcrResultListener,
        app.camera2.CaptureSessionController.SessionStateCallback {

    /**
     * Selects the branch: accept handles 6 and 10 to 18, and sends any other value to its default;
     * attachCompleter handles 0 and 1, and anything else goes to default; onChanged handles 8, and
     * anything else goes to default.
     */
    public final int kind;
    /**
     * Object that the selected branch casts and mutates; both fields are final, so the target and
     * kind pairing cannot change after construction.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Consumer entry point: o is cast to a different payload type per kind, so each kind must only
     * be subscribed to a stream of the matching type.
     */
    @Override
    public void accept(Object o) {
        switch (this.kind) {
            case 6:
                // Blink capture stages: each of the four blocks below needs a trigger flag set on
                // CameraXJava plus an unset done flag, then sets done and clears the trigger, so
                // each stage fires at most once per trigger. Several stages can fire on the same
                // frame if their flags are all set.
                CameraXJava cameraXJava = ((CameraXJava) this.target);
                BlinkState blinkState = (BlinkState) o;
                Objects.requireNonNull(cameraXJava);
                boolean leftEye = blinkState.leftEye;
                boolean rightEye = blinkState.rightEye;

                // Needs at least one eye flag true. For example, countdown2Reached true,
                // eyesClosed false and leftEye true makes eyesClosed true and countdown2Reached
                // false, so later frames skip this block.
                if (cameraXJava.countdown2Reached && !cameraXJava.eyesClosed && (leftEye || rightEye)) {
                    cameraXJava.eyesClosed = true;
                    cameraXJava.countdown2Reached = false;
                    ServiceInstance serviceInstance = ServiceInstance.getInstance();
                    ServiceInstance.Frame frame = ServiceInstance.Frame.FRAME_1;
                    Bitmap capturedBitmap = cameraXJava.getCapturedBitmap();
                    Map<ServiceInstance.Frame, Bitmap> map = serviceInstance.frameBitmaps;
                    // With a null frameBitmaps the bitmap is not kept in the shared map, but
                    // frameResults[0] below is still filled.
                    if (map != null) {
                        map.put(frame, capturedBitmap);
                    }
                    cameraXJava.frameResults[0] = new AnalysisResult(cameraXJava.getCapturedBitmap(), leftEye, rightEye);
                }

                // Same pattern as the first stage, writing FRAME_2 and frameResults[1].
                if (cameraXJava.countdown1Reached && !cameraXJava.eyesOpen && (leftEye || rightEye)) {
                    cameraXJava.eyesOpen = true;
                    cameraXJava.countdown1Reached = false;
                    ServiceInstance serviceInstance2 = ServiceInstance.getInstance();
                    ServiceInstance.Frame frame2 = ServiceInstance.Frame.FRAME_2;
                    Bitmap capturedBitmap2 = cameraXJava.getCapturedBitmap();
                    Map<ServiceInstance.Frame, Bitmap> map2 = serviceInstance2.frameBitmaps;
                    if (map2 != null) {
                        map2.put(frame2, capturedBitmap2);
                    }
                    cameraXJava.frameResults[1] = new AnalysisResult(cameraXJava.getCapturedBitmap(), leftEye, rightEye);
                }

                // The eye test is inverted here: it fires when at least one eye flag is false. For
                // example, leftEye true and rightEye false passes, and leftEye and rightEye both
                // true does not.
                if (cameraXJava.countdownFinished && !cameraXJava.faceDetected && (!leftEye || !rightEye)) {
                    cameraXJava.faceDetected = true;
                    cameraXJava.countdownFinished = false;
                    // Schedules a CameraSessionCallbacks of kind 5 on the fragment's handler 800
                    // ms later; the prompt text changes immediately.
                    cameraXJava.handler.postDelayed(new CameraSessionCallbacks(cameraXJava, 5), 800L);
                    cameraXJava.counterText.setText(R.string.blink_prompt_end);
                    cameraXJava.frameResults[2] = new AnalysisResult(cameraXJava.getCapturedBitmap(), leftEye, rightEye);
                    ServiceInstance serviceInstance3 = ServiceInstance.getInstance();
                    ServiceInstance.Frame frame3 = ServiceInstance.Frame.FRAME_3;
                    Bitmap capturedBitmap3 = cameraXJava.getCapturedBitmap();
                    Map<ServiceInstance.Frame, Bitmap> map3 = serviceInstance3.frameBitmaps;
                    if (map3 != null) {
                        map3.put(frame3, capturedBitmap3);
                    }
                }

                // Final stage: stores FRAME_4 and frameResults[3], then navigates away from the
                // camera screen in the same call.
                if (cameraXJava.blinkDetected && !cameraXJava.resultsReady && (leftEye || rightEye)) {
                    cameraXJava.resultsReady = true;
                    cameraXJava.blinkDetected = false;
                    ServiceInstance serviceInstance4 = ServiceInstance.getInstance();
                    ServiceInstance.Frame frame4 = ServiceInstance.Frame.FRAME_4;
                    Bitmap capturedBitmap4 = cameraXJava.getCapturedBitmap();
                    Map<ServiceInstance.Frame, Bitmap> map4 = serviceInstance4.frameBitmaps;
                    if (map4 != null) {
                        map4.put(frame4, capturedBitmap4);
                    }
                    cameraXJava.frameResults[3] = new AnalysisResult(cameraXJava.getCapturedBitmap(), leftEye, rightEye);
                    Navigation.findNavController(cameraXJava.requireActivity(), R.id.facial_recognition_activity_container).navigate(R.id.action_camera_fragment_to_camera_preview_fragment, new Bundle(), null);
                    return;
                }
                return;
            case 10:
                // Password change result: getResult() is compared by exact, case-sensitive equals,
                // and a null result throws NullPointerException here.
                LoginFragment loginFragment = (LoginFragment) this.target;
                ChangePasswordResponse changePasswordResponse = (ChangePasswordResponse) o;
                Pattern pattern = LoginFragment.EMAIL_PATTERN;
                Objects.requireNonNull(loginFragment);
                String result = changePasswordResponse.getResult();
                // Any result other than "ok" shows the error text
                if (!result.equals("ok")) {
                    String error = changePasswordResponse.getError();
                    loginFragment.progressView.setVisibility(View.GONE);
                    Snackbar.make(loginFragment.rootView, error, Snackbar.LENGTH_SHORT).show();

                    return;
                }
                // Success path: the progress view is hidden on both paths before a snackbar shows
                // either the error or the message text.
                loginFragment.progressView.setVisibility(View.GONE);
                String message = changePasswordResponse.getMessage();
                Snackbar.make(loginFragment.rootView, message, Snackbar.LENGTH_SHORT).show();

                return;
            case 11:
                // Catalogue load completion: a null Boolean throws on booleanValue().
                ServicePackFragment servicePackFragment = (ServicePackFragment) this.target;
                Boolean hasContent = (Boolean) o;
                Objects.requireNonNull(servicePackFragment);
                if (!hasContent.booleanValue()) {
                    servicePackFragment.updateWelcomeText();
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(servicePackFragment.requireContext(), R.style.AlertDialogTheme);
                    materialAlertDialogBuilder.setPositiveButton(servicePackFragment.getString(R.string.credit_balance_positive_button), DismissDialogListener.SERVICE_PACK);
                    String string = servicePackFragment.getString(R.string.alert_dialog_no_content);
                    materialAlertDialogBuilder.setMessage(string);
                    // Not cancelable is applied to the dialog before create(), so the positive
                    // button is the way out.
                    materialAlertDialogBuilder.setCancelable(false);
                    materialAlertDialogBuilder.create().show();

                    servicePackFragment.progressBarOverlay.setVisibility(View.GONE);
                    servicePackFragment.contentLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // getJurisdictionsArray is read at getJurisdictionIndex; an index outside the
                // array throws here.
                // A missing "name" entry leaves the jurisdiction text set to null.
                String jurisdictionName = (String) ConfigData.newInstance().getJurisdictionsArray().get(ConfigData.newInstance().getJurisdictionIndex()).get("name");
                servicePackFragment.jurisdictionText.setText(jurisdictionName);
                // A new BusinessAdapter is built on each call from viewModel.catalogues, with the
                // fragment as its listener so item events reach it.
                List<Map<String, Object>> list = servicePackFragment.viewModel.catalogues;
                BusinessAdapter businessAdapter = new BusinessAdapter();
                businessAdapter.submitList(list);
                businessAdapter.listener = servicePackFragment;

                servicePackFragment.parentRecyclerView.setAdapter(businessAdapter);
                // Throws NullPointerException if SessionStore has no instance, before the overlay
                // is hidden.
                Objects.requireNonNull(SessionStore.getInstance());
                servicePackFragment.progressBarOverlay.setVisibility(View.GONE);
                // updateWelcomeText runs on both the empty and the populated path.
                servicePackFragment.updateWelcomeText();
                servicePackFragment.contentLayout.setVisibility(View.VISIBLE);
                return;
            case 12:
                // Each period (week, month, lifetime) is applied on its own; a null period leaves
                // that period's field and text views unchanged. For example, week present and
                // month null updates only the week views.
                YourProfileFragment yourProfileFragment = (YourProfileFragment) this.target;
                UserHistoryResponse userHistoryResponse = (UserHistoryResponse) o;
                Objects.requireNonNull(yourProfileFragment);
                if (userHistoryResponse.getWeek() != null) {
                    yourProfileFragment.week = userHistoryResponse.getWeek();
                    yourProfileFragment.weekCompleteValue.setText(yourProfileFragment.week.getTotal());
                    yourProfileFragment.weekSubmissionsValue.setText(yourProfileFragment.week.getTotal());
                    yourProfileFragment.weekInProgressValue.setText(yourProfileFragment.week.getOutstanding());
                }
                if (userHistoryResponse.getMonth() != null) {
                    yourProfileFragment.month = userHistoryResponse.getMonth();
                    yourProfileFragment.monthCompleteValue.setText(yourProfileFragment.month.getTotal());
                    yourProfileFragment.monthSubmissionsValue.setText(yourProfileFragment.month.getTotal());
                    yourProfileFragment.monthInProgressValue.setText(yourProfileFragment.month.getOutstanding());
                }
                if (userHistoryResponse.getLifetime() != null) {
                    yourProfileFragment.lifetime = userHistoryResponse.getLifetime();
                    yourProfileFragment.lifetimeCompleteValue.setText(yourProfileFragment.lifetime.getTotal());
                    yourProfileFragment.lifetimeSubmissionsValue.setText(yourProfileFragment.lifetime.getTotal());
                    yourProfileFragment.lifetimeInProgressValue.setText(yourProfileFragment.lifetime.getOutstanding());
                    return;
                }
                return;
            case 13:
                // The presenter is cast to AddressFormFragment, so any other
                // AddressResultsPresenter throws ClassCastException; a throwable without a message
                // passes null to showToast.
                AddressViewModel addressViewModel = (AddressViewModel) this.target;
                Throwable addressError = (Throwable) o;
                AddressResultsPresenter addressResultsPresenter = addressViewModel.listener;
                String localizedMessage = addressError.getMessage();
                ((AddressFormFragment) addressResultsPresenter).showToast(localizedMessage);
                return;
            case 14:
                // Compares getLocalizedMessage() with the exact text "HTTP 403 Forbidden"; a null
                // message throws NullPointerException. On the 403 path resultHolder is only
                // null-checked.
                DocumentCheckViewModel viewModel = (DocumentCheckViewModel) this.target;
                Throwable documentError = (Throwable) o;
                Objects.requireNonNull(viewModel);
                if (documentError.getLocalizedMessage().equals("HTTP 403 Forbidden")) {
                    Objects.requireNonNull(viewModel.resultHolder);
                }
                // loadingLive is set to TRUE for every error that reaches here.
                viewModel.loadingLive.setValue(Boolean.TRUE);
                return;
            case 15:
                LoginViewModel loginViewModel = (LoginViewModel) this.target;
                Throwable loginError = (Throwable) o;
                Objects.requireNonNull(loginViewModel);
                SpotliteLoginResponse spotliteLoginResponse = new SpotliteLoginResponse();
                // Result code defaults to "401error" for any error that is not
                // NoConnectivityException; for example, an UnknownHostException still produces
                // "401error", and only NoConnectivityException gives "nonetwork".
                String resultCode = "401error";
                if (loginError instanceof NoConnectivityException) {
                    resultCode = "nonetwork";
                    Log.e("SpotliteViewModel", loginError.getMessage());
                } else {
                    Log.e("SpotliteViewModel", loginError.getLocalizedMessage());
                }
                spotliteLoginResponse.setResult(resultCode);
                spotliteLoginResponse.setErrorMessage(loginError.getLocalizedMessage());
                // Subscribers of loginResult get a synthesized response carrying the code and the
                // throwable's localized message.
                loginViewModel.loginResult.onNext(spotliteLoginResponse);
                return;
            case 16:
                EPassportWorkFlowViewModel ePassportWorkFlowViewModel = (EPassportWorkFlowViewModel) this.target;
                Boolean retry = (Boolean) o;
                Objects.requireNonNull(ePassportWorkFlowViewModel);
                // Builds the upload chain: the Completable comes from CallbackHandler kind 8, and
                // on error UploadRetryFunction supplies the Completable to resume with; both get
                // the same retry flag.
                CallbackHandler uploadCallable = new CallbackHandler(ePassportWorkFlowViewModel, retry, 8);
                Completable uploadSubscriber = Completable.create(uploadCallable);
                UploadRetryFunction retryFunction = new UploadRetryFunction(ePassportWorkFlowViewModel, retry, 8);
                Completable retryUploadObservable = uploadSubscriber.onErrorResumeNext(retryFunction);

                // Subscription and the upload work run on the io scheduler; completion is observed
                // on the main thread.
                Completable uploadWorkerObserver = retryUploadObservable.subscribeOn(Schedulers.io());

                Disposable disposable = uploadWorkerObserver.observeOn(AndroidSchedulers.mainThread()).subscribe();
                // Adding the disposable to the view model's composite lets that container dispose
                // of an in-flight upload.
                ePassportWorkFlowViewModel.disposables.add(disposable);
                return;
            case 17:
                ((CatalogueViewModel) this.target).loading.onNext(Boolean.FALSE);
                return;
            case 18:
                // Any throwable logs its message and publishes FALSE to changePasswordResult.
                AuthViewModel authViewModel = (AuthViewModel) this.target;
                Throwable authError = (Throwable) o;
                Objects.requireNonNull(authViewModel);
                if (authError instanceof UnknownHostException) {
                    Log.e("SpotliteViewModel", authError.getMessage());
                } else {
                    Log.e("SpotliteViewModel", authError.getMessage());
                }
                authViewModel.changePasswordResult.setValue(Boolean.FALSE);
                return;
            default:
                ((PublishSubject) this.target).onNext((CreditBalanceResponse) o);
                return;
        }
    }

    /**
     * Ignores its arguments; under the session lock it reissues the repeating requests from
     * sessionConfig only while state is 5, so the state check and the reissue cannot interleave
     * with other code that locks the same object.
     */
    public void onCaptureSequenceDone(CameraCaptureSession cameraCaptureSession, int sequenceId, boolean completed) {
        CaptureSession captureSession = (CaptureSession) this.target;
        synchronized (captureSession.lock) {
            if (captureSession.state == 5) {
                captureSession.issueRepeatingCaptureRequests(captureSession.sessionConfig);
            }
        }
    }

    @Override
    public void onOcrResult(OcrScanResult ocrScanResult) {
        OcrOverlayView overlay = (OcrOverlayView) this.target;
        // Results are keyed by recognized text, so a second result with the same text replaces the
        // first; postInvalidate queues a redraw and can be called off the UI thread.
        overlay.results.put(ocrScanResult.text, ocrScanResult);
        overlay.postInvalidate();
    }

    /**
     * On API 26 and above, copies info.b into rotationDegrees and info.a into targetRotation; on
     * lower levels it changes nothing. Each write takes the lock separately, so a reader between
     * them can see the new rotation with the old target rotation.
     */
    public void d(androidx.camera.core.h_2.f_2 info) {
        PreviewTransform transform = (PreviewTransform) this.target;
        androidx.camera.core.h_2.e defaults = androidx.camera.core.h_2.F;
        if (Build.VERSION.SDK_INT >= 26) {
            int rotationDegrees = info.b;
            synchronized (transform.lock) {
                transform.rotationDegrees = rotationDegrees;
            }
            int targetRotation = info.a;
            synchronized (transform.lock) {
                transform.targetRotation = targetRotation;
            }
        }
    }

    /**
     * The returned string is the debug label of the future built by CallbackToFutureAdapter; the
     * completer must eventually be completed by whoever receives it.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 0:
                CameraControlImpl cameraControl = (CameraControlImpl) this.target;
                // Completion is handed to a ControlTask run on the control's executor rather than
                // done on the caller's thread.
                cameraControl.executor.execute(new ControlTask(cameraControl, completer, 0));
                return "updateSessionConfigAsync";

            case 1:
                ((CapturePipeline.ResultListener) this.target).completer = completer;
                return "waitFor3AResult";

            default:
                InteropCameraControl interopControl = (InteropCameraControl) this.target;
                interopControl.executor.execute(new CaptureTask(interopControl, completer, 2));
                return "addCaptureRequestOptions";
        }
    }

    /**
     * LiveData observer: kind 8 fills the nationality list, and any other kind fills the
     * e-passport configuration list.
     */
    @Override
    public void onChanged(Object o) {
        switch (this.kind) {
            case 8:
                NationalityFragment nationalityFragment = (NationalityFragment) this.target;
                List countryNationalityList = (List) o;
                nationalityFragment.nationalityAdapter.submitList(countryNationalityList);
                // The adapter is reattached to the recycler on every change.
                nationalityFragment.nationalityRecycler.setAdapter(nationalityFragment.nationalityAdapter);
                return;

            default:
                EPassportWorkFlow1BFragment ePassportWorkFlow1BFragment = (EPassportWorkFlow1BFragment) this.target;
                List epassportConfig = (List) o;
                // Submitting null before the new list empties the adapter first, so the new list
                // is never applied on top of the previous contents.
                ePassportWorkFlow1BFragment.dataAdapter.submitList(null);
                ePassportWorkFlow1BFragment.dataAdapter.submitList(epassportConfig);
        }
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        AssetDataSource.loadConfig((AssetDataSource) this.target, emitter);
    }
}
