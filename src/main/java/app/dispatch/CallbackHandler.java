/*
 * Carries an owner, a payload and a callbackType into whichever callback interface the caller
 * needs. As an RxJava Observable source it verifies two face ids. As a Consumer it handles a login
 * response or a list of extra fields. As a Completable source it starts face verification from
 * detected-face maps, or it starts an image upload. As a future resolver it issues a take-picture
 * request, hands out a completer or supplies a preview surface. As a LiveData observer it reacts
 * to validation check states. Several branches write results into the ServiceInstance and
 * SessionStore singletons.
 */
package app.dispatch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.Surface;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import com.cyneno.spotlite.viewlayers.activities.ServicePackActivity;
import com.cyneno.spotlite.viewlayers.activities.login.B2CLoginFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;
import com.microsoft.projectoxford.face.contract.VerifyResult;
import com.microsoft.projectoxford.face.rest.ClientException;

import app.documentcheck.DocumentCheckViewModel;
import app.documentcheck.EPassportWorkFlowViewModel;
import app.documentcheck.ImageUploadSubscriber;
import app.documentcheck.PostcodeViewModel;
import app.form.SessionStore;
import app.scan.keys.CompletionState;
import app.scan.keys.ValidationCheck;
import app.settings.SettingsStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import camera.CameraLog;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * One class serves several callback interfaces. accept, the Completable subscribe and
 * attachCompleter switch on callbackType, while the Observable subscribe and onChanged ignore it.
 * owner and payload are cast to whatever the chosen behaviour expects.
 */
public final class CallbackHandler implements CallbackToFutureAdapter.Resolver, ObservableOnSubscribe, CompletableOnSubscribe, Consumer, androidx.lifecycle.Observer {
    /**
     * Selects the behaviour: accept branches on 5, the Completable subscribe on 4, and
     * attachCompleter on 0 and 1. Every other value falls to each method's default branch.
     */
    public final int callbackType;
    public final Object owner;
    public final Object payload;

    public CallbackHandler(Object thisRef, Object data, int callbackType) {
        this.callbackType = callbackType;
        this.owner = thisRef;
        this.payload = data;
    }

    /**
     * Emits exactly one VerifyResult and then completes; payload must be an array of at least two
     * UUIDs. When either id is null the face client is not called and a default VerifyResult is
     * emitted instead. A ClientException or IOException thrown by verify escapes subscribe, and
     * Observable.create passes it to onError.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) throws ClientException, IOException {
        SettingsStore settingsStore = (SettingsStore) owner;
        UUID[] ids = (UUID[]) payload;
        VerifyResult result;
        Objects.requireNonNull(settingsStore);
        if (ids[0] == null || ids[1] == null) {
            result = new VerifyResult();
        } else {
            result = settingsStore.faceClient.verify(ids[0], ids[1]);
        }
        emitter.onNext(result);
        emitter.onComplete();
    }

    @Override
    public void accept(Object obj) {
        switch (callbackType) {
            case 5:
                // B2CLoginFragment login response callback
                B2CLoginFragment f = (B2CLoginFragment) owner;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) payload;
                SpotliteLoginResponse response = (SpotliteLoginResponse) obj;
                Pattern pattern = B2CLoginFragment.STAFF_EMAIL_PATTERN;
                Objects.requireNonNull(f);
                // A null result is treated as systemError, so it lands in code 0 and shows the
                // system-down message. Text that is not listed, such as "timeout", takes code -1
                // and is shown as the raw result string by the default branch below.
                String resultCode = response.getResult();
                if (resultCode == null) {
                    resultCode = "systemError";
                }

                int code;
                // The text is mapped to a code first so that the second switch can group outcomes.
                // Matching is exact and case-sensitive, so "OK" would fall to -1.
                switch (resultCode) {
                    case "systemError":
                        code = 0;
                        break;
                    case "incorrectcredentials":
                        code = 1;
                        break;
                    case "invalidcode":
                        code = 2;
                        break;
                    case "ok":
                        code = 3;
                        break;
                    case "fail":
                        code = 4;
                        break;
                    case "Unknown user account":
                        code = 5;
                        break;
                    case "nonetwork":
                        code = 6;
                        break;
                    case "401error":
                        code = 7;
                        break;
                    case "unknownuser":
                        code = 8;
                        break;
                    case "accountexpired":
                        code = 9;
                        break;
                    default:
                        code = -1;
                        break;
                }

                String foo;
                String alert;
                String noNetWork;
                // Codes 1, 2, 4, 5 and 8 show the server's own error message and pass -1 to
                // showSnackbar, where the fixed messages and code 9 pass 0. Only code 3 changes
                // state and leaves the screen.
                switch (code) {
                    case 0:
                        alert = "System is down. Please contact support.";
                        f.showSnackbar(alert, 0);
                        break;
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    case 8:
                        alert = response.getErrorMessage();
                        f.showSnackbar(alert, -1);
                        break;
                    case 3:
                        // The session id reaches SessionStore even when sharedPrefs is null. Only
                        // the persisted values, SessionStore.phone and SessionStore.appConfig
                        // depend on the check below.
                        SessionStore.getInstance().sessionId = response.getSessionId();
                        // The check is on f.sharedPrefs, but the writes go through the editor in
                        // payload. All puts are batched in that editor and written once by apply
                        // at the end of the block.
                        if (f.sharedPrefs != null) {
                            editor.putString(f.getString(R.string.SRSessionId), response.getSessionId());
                            editor.putLong(f.getString(R.string.SRTimeStamp), System.currentTimeMillis());
                            editor.putString(f.getString(R.string.SRFullName), SessionStore.getInstance().joinNames(response.getFirstName(), response.getMiddleName(), response.getLastName()));
                            editor.putString(f.getString(R.string.SRLastName), response.getLastName());
                            editor.putString(f.getString(R.string.SRPhone), response.getPhone());
                            SessionStore.getInstance().phone = response.getPhone();
                            // The applicant email comes from SessionStore, not from the response,
                            // so whatever was stored there before this login is what gets
                            // persisted.
                            editor.putString(f.getString(R.string.SRApplicantEmail), SessionStore.getInstance().applicantEmail);
                            editor.putString(f.getString(R.string.SRFirstName), response.getFirstName());
                            editor.putString(f.getString(R.string.SRCompanyName), response.getCompanyName());
                            // An ok response must carry an applicant, because getApplicant() is
                            // dereferenced without a check. Without one this throws before apply,
                            // so none of the puts above are written.
                            editor.putString(f.getString(R.string.SRServiceName), response.getApplicant().getServiceName());
                            editor.putString(f.getString(R.string.SRGuidNumber), response.getApplicant().getApplicationGUID());
                            editor.putBoolean(f.getString(R.string.SREnvironment), SessionStore.getInstance().environment);
                            editor.putBoolean(f.getString(R.string.your_settings_service_nfc), ServiceInstance.getInstance().serviceNfc);
                            editor.putBoolean(f.getString(R.string.your_settings_service_show_settings), ServiceInstance.getInstance().showSettings);

                            // loginInProgress chooses between two configuration names and sets the
                            // invite flag and isExpired together. The chosen name is also kept in
                            // SessionStore.appConfig.
                            if (f.loginInProgress) {
                                ServiceInstance.getInstance().isExpired = true;
                                editor.putBoolean(f.getString(R.string.SRInvite), true);
                                editor.putString(f.getString(R.string.SRAppConfig), "SPOTAF");
                                foo = "SPOTAF";
                            } else {
                                ServiceInstance.getInstance().isExpired = false;
                                editor.putBoolean(f.getString(R.string.SRInvite), false);
                                editor.putString(f.getString(R.string.SRAppConfig), "SPOT");
                                foo = "SPOT";
                            }

                            SessionStore.getInstance().appConfig = foo;
                            editor.apply();
                        }

                        Objects.requireNonNull(SessionStore.getInstance());
                        // Finishing the host activity right after starting the service pack screen
                        // removes the login screen from the back stack.
                        f.startActivity(new Intent(f.requireActivity(), ServicePackActivity.class));
                        f.requireActivity().finish();
                        break;
                    case 6:
                        noNetWork = "No internet connection.";
                        f.showSnackbar(noNetWork, 0);
                        break;
                    case 7:
                        alert = "Unauthorised call. Please contact support.";
                        f.showSnackbar(alert, 0);
                        break;
                    case 9:
                        alert = response.getErrorMessage();
                        f.showSnackbar(alert, 0);
                        break;
                    default:
                        f.showSnackbar(resultCode, 0);
                        break;
                }

                // Runs after every code, including the successful one that just finished the
                // activity, so none of the five buttons stays disabled once a response arrives.
                f.backButton.setEnabled(true);
                f.inviteSendButton.setEnabled(true);
                f.invitePromptButton.setEnabled(true);
                f.b2cLoginButton.setEnabled(true);
                f.findOutMoreButton.setEnabled(true);
                return;
            default:
                // ApplicantSecondWorkFlowFragment extra field list callback
                ApplicantSecondWorkFlowFragment fragment = (ApplicantSecondWorkFlowFragment) owner;
                MaterialAlertDialogBuilder dialogBuilder = (MaterialAlertDialogBuilder) payload;
                ArrayList arrayList = (ArrayList) obj;
                // The list is kept on the view model and shown in the user fields dialog only when
                // allItemsComplete is true. Otherwise the prebuilt dialog in payload is shown and
                // the list is not kept.
                if (fragment.allItemsComplete()) {
                    fragment.viewModel.extraFieldPairs = arrayList;
                    fragment.showUserFieldsDialog(arrayList);
                    return;
                }
                dialogBuilder.show();
                return;
        }
    }

    /**
     * Case 4 leaves completion of the emitter to the verification handlers. The default branch
     * always completes the emitter itself, whichever way payload goes.
     */
    @Override
    public void subscribe(CompletableEmitter emitter) {
        switch (callbackType) {
            case 4:
                PostcodeViewModel faceViewModel = (PostcodeViewModel) owner;
                List<Map> list = (List) payload;
                Objects.requireNonNull(faceViewModel);
                HashMap<ServiceInstance.Frame, UUID> frameUUIDHashMap = new HashMap();
                int size = list.size();
                UUID[] uuids = new UUID[size];
                int i = 0;
                // Each map that holds a FaceId fills the next slot of uuids in list order, and the
                // last two slots become FRAME_3 and FRAME_4. For example, four maps that each have
                // a FaceId fill uuids[0..3], so FRAME_3 gets uuids[2] and FRAME_4 gets uuids[3].
                for (Map map : list) {
                    if (map.containsKey("FaceId")) {
                        uuids[i] = (UUID) map.get("FaceId");
                        i++;
                    }
                }

                frameUUIDHashMap.put(ServiceInstance.Frame.FRAME_3, uuids[size - 2]);
                frameUUIDHashMap.put(ServiceInstance.Frame.FRAME_4, uuids[size - 1]);
                ServiceInstance.getInstance().frameIds = frameUUIDHashMap;
                // Age, gender, glasses and hair are read from the first map only.
                if (!list.isEmpty()) {
                    ServiceInstance.getInstance().faceAge = (String) list.get(0).get("FaceAge");
                    ServiceInstance.getInstance().faceGender = (String) list.get(0).get("FaceGender");
                    ServiceInstance.getInstance().faceGlasses = (String) list.get(0).get("FaceGlasses");
                    // A missing BaldConfidence counts as 0.0, and any value above 0.8 overrides
                    // the hair colour. For example, 0.9 gives "Bald", while 0.5 with FaceHairColor
                    // "brown" gives "brown"; with neither value present faceHair becomes "N/A".
                    double bald = 0.0d;
                    if (list.get(0).containsKey("BaldConfidence")) {
                        bald = (Double) list.get(0).get("BaldConfidence");
                    }

                    if (bald > 0.8d) {
                        ServiceInstance.getInstance().faceHair = "Bald";
                    } else if (list.get(0).get("FaceHairColor") != null) {
                        ServiceInstance.getInstance().faceHair = (String) list.get(0).get("FaceHairColor");
                    } else {
                        ServiceInstance.getInstance().faceHair = "N/A";
                    }
                }

                // Verification runs on the io scheduler and its result is handled on the main
                // thread. The emitter is handed to both the success and the error handler and is
                // not completed in this branch.
                Disposable verifyDisposable = faceViewModel.repository.verifyFaces(uuids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new androidx.camera.lifecycle.c_2(faceViewModel, emitter, 1), new ResultHandler(faceViewModel, emitter, 4), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                faceViewModel.disposables.add(verifyDisposable);
                return;
            default:
                EPassportWorkFlowViewModel ePassportWorkFlowViewModel = (EPassportWorkFlowViewModel) owner;
                Boolean bool = (Boolean) payload;
                Objects.requireNonNull(ePassportWorkFlowViewModel);
                // A true payload reports progress value 3 and starts the upload. A false payload
                // only clears screenReady.
                if (bool) {
                    ePassportWorkFlowViewModel.progressSubject.onNext(Integer.valueOf(3));
                    InputStream[] inputStreamArr = new InputStream[2];
                    // Each image is compressed to JPEG at quality 100 in memory. Slot 0 holds
                    // faceImage and slot 1 holds backImage, and a missing image leaves its slot
                    // null.
                    if (ePassportWorkFlowViewModel.faceImage != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        ePassportWorkFlowViewModel.faceImage.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        inputStreamArr[0] = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                    }
                    if (ePassportWorkFlowViewModel.backImage != null) {
                        ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                        ePassportWorkFlowViewModel.backImage.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream2);
                        inputStreamArr[1] = new ByteArrayInputStream(byteArrayOutputStream2.toByteArray());
                    }

                    // The same map2 instance goes to the upload subscriber and to both doOnEvent
                    // handlers. Those handlers run in order when the upload completes or fails.
                    HashMap map2 = new HashMap<>();
                    ImageUploadSubscriber imageUploadSubscriber = new ImageUploadSubscriber(ePassportWorkFlowViewModel, map2, inputStreamArr);
                    Completable uploadSubscriber = Completable.create(imageUploadSubscriber);
                    androidx.camera.lifecycle.c_2 retryHandler = new androidx.camera.lifecycle.c_2(ePassportWorkFlowViewModel, map2, 5);
                    Completable retryUploadObservable = uploadSubscriber.doOnEvent(retryHandler);
                    ResultHandler resultHandler = new ResultHandler(ePassportWorkFlowViewModel, map2, 9);
                    Completable retryUploadObservable1 = retryUploadObservable.doOnEvent(resultHandler);
                    // subscribe() takes no callbacks here, so the upload's outcome is seen only by
                    // the two doOnEvent handlers.
                    Disposable disposable = retryUploadObservable1.subscribe();
                    ePassportWorkFlowViewModel.disposables.add(disposable);
                    // The emitter completes as soon as the upload has been subscribed, without
                    // waiting for the upload to finish.
                    emitter.onComplete();
                    return;
                }
                ePassportWorkFlowViewModel.screenReady = false;
                emitter.onComplete();
                return;
        }
    }

    /**
     * Each branch returns a label that CallbackToFutureAdapter uses only in the future's
     * description, for debugging.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (callbackType) {
            case 0:
                androidx.camera.core.h_2 imageCapture = (androidx.camera.core.h_2) owner;
                androidx.camera.core.h_2.f_2 captureRequest = (androidx.camera.core.h_2.f_2) payload;
                // The listener, registered before the request is issued, completes the completer
                // with the image it gets or fails it, as ImageAcquireListener shows.
                ImageAcquireListener listener = new ImageAcquireListener(completer);
                imageCapture.y_3.h(listener, ExecutorSource.listenerExecutor());
                // n is filled at most once: the null check and the set happen under n's own
                // monitor, so concurrent calls cannot both call E() for an empty n.
                synchronized (imageCapture.n) {
                    if (imageCapture.n.get() == null) {
                        imageCapture.n.set(imageCapture.E());
                    }
                }

                CameraLog.debug("ImageCapture", "issueTakePicture");
                ArrayList<z.e0_2> arrayList = new ArrayList<>();
                String str = null;
                ListenableFuture future = null;
                z.d0_2 bundle;
                // An invalid setup becomes an already-failed future instead of a throw, so it
                // reaches the completer through the same callback as a submission result. With z_3
                // set, the stages pass when v is non-null or there is at most one stage, and then
                // only if their count is at most u. For example, v null with three stages fails
                // with the no-CaptureProcessor message, and v set with u 2 and three stages fails
                // the max-size check. Without z_3, more than one stage fails.
                if (imageCapture.z_3 != null) {
                    bundle = imageCapture.C(CaptureBundles.defaultBundle());
                    List<z.g0_2> list = ((CaptureBundles.DefaultBundle) bundle).captureStages;
                    if (list == null) {
                        future = Futures.immediateFailedFuture(new IllegalArgumentException("ImageCapture has CaptureBundle with null capture stages"));
                    } else if (imageCapture.v != null || list.size() <= 1) {
                        int maxStages = imageCapture.u;
                        if (list.size() > maxStages) {
                            future = Futures.immediateFailedFuture(new IllegalArgumentException("ImageCapture has CaptureStages > Max CaptureStage size"));
                        } else {
                            // On the accepted path the bundle is applied to z_3. Its executor and
                            // dispatcher fields are then replaced together under
                            // processingReader.a, so no reader holding that lock sees one without
                            // the other. str becomes the key under which each stage id is tagged
                            // below.
                            imageCapture.z_3.k(bundle);
                            androidx.camera.core.o_2 processingReader = imageCapture.z_3;
                            Executor executor = ExecutorSource.defaultExecutor();
                            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(captureRequest, 2);
                            synchronized (processingReader.a) {
                                processingReader.u = executor;
                                processingReader.t = callbackDispatcher;
                            }
                            str = imageCapture.z_3.p;
                        }
                    } else {
                        future = Futures.immediateFailedFuture(new IllegalArgumentException("No CaptureProcessor can be found to process the images captured for multiple CaptureStages."));
                    }
                } else {
                    bundle = imageCapture.C(CaptureBundles.defaultBundle());
                    List<z.g0_2> list2 = ((CaptureBundles.DefaultBundle) bundle).captureStages;
                    if (list2 == null) {
                        future = Futures.immediateFailedFuture(new IllegalArgumentException("ImageCapture has CaptureBundle with null capture stages"));
                    } else if (list2.size() > 1) {
                        future = Futures.immediateFailedFuture(new IllegalArgumentException("ImageCapture have no CaptureProcess set with CaptureBundle size > 1."));
                    }
                }

                // future is still null only when validation passed. In that case one config is
                // built per capture stage, and the whole list is submitted in a single call.
                if (future == null) {
                    for (z.g0_2 stage : ((CaptureBundles.DefaultBundle) bundle).captureStages) {
                        z.e0_2.a_2 configBuilder = new z.e0_2.a_2();
                        z.e0_2 baseConfig = imageCapture.s;
                        // Each config starts from s's c and b, x.f and the surface C. Stages then
                        // differ only in stage.a().b and in their tagged id.
                        configBuilder.c = baseConfig.c;
                        configBuilder.d(baseConfig.b);
                        configBuilder.a(Collections.unmodifiableList(imageCapture.x.f));
                        z.i0_2 surface = imageCapture.C;
                        configBuilder.a.add(surface);
                        // When e() returns 256, the request's a and b values are added under the
                        // keys h and i. The a value is skipped when f0.a_2.a(f0.b_2.class) returns
                        // non-null.
                        if (imageCapture.e() == 256) {
                            Objects.requireNonNull(androidx.camera.core.h_2.G);
                            boolean quirkPresent = (f0.b_2) f0.a_2.a(f0.b_2.class) != null;
                            if (!quirkPresent) {
                                configBuilder.c(z.e0_2.h, captureRequest.a);
                            }
                            configBuilder.c(z.e0_2.i, captureRequest.b);
                        }

                        configBuilder.d(stage.a().b);
                        if (str != null) {
                            Integer stageId = stage.getId();
                            configBuilder.f.a.put(str, stageId);
                        }

                        configBuilder.b(imageCapture.B);
                        arrayList.add(configBuilder.e());
                    }

                    ListenableFuture submitted = imageCapture.b().c(arrayList, imageCapture.m, imageCapture.o);
                    Executor mapExecutor = ExecutorSource.defaultExecutor();
                    // The submission's result is mapped to null, so only success or failure is
                    // passed on, not the submitted value.
                    future = Futures.transform(submitted, input -> null, mapExecutor);
                }

                // Whether validation failed or the submission ran, the same i_2 callback receives
                // the outcome on executor r. cancelTask, built on the future, runs on the default
                // executor if the completer is cancelled.
                androidx.camera.core.i_2 callback = new androidx.camera.core.i_2(imageCapture, completer);
                ExecutorService executorService = imageCapture.r;
                Futures.addCallback(future, callback, executorService);
                androidx.appcompat.widget.a_2 cancelTask = new androidx.appcompat.widget.a_2(future, 2);
                Executor cancelExecutor = ExecutorSource.defaultExecutor();
                completer.addCancellationListener(cancelTask, cancelExecutor);
                StringBuilder sb = new StringBuilder();
                sb.append("takePictureInternal");
                return sb.toString();
            case 1:
                ((AtomicReference) this.owner).set(completer);
                return ((String) payload) + "-status";
            default:
                androidx.camera.view.f_2 textureView = (androidx.camera.view.f_2) owner;
                Surface surface = (Surface) payload;
                Objects.requireNonNull(textureView);
                CameraLog.debug("TextureViewImpl", "Surface set on Preview.");
                // The surface is offered to textureView.h together with a j0.k_2 that wraps the
                // completer, run on the default executor. The returned label records both the
                // request and the surface.
                androidx.camera.core.q_2 surfaceRequest = textureView.h;
                Executor surfaceExecutor = ExecutorSource.defaultExecutor();
                Objects.requireNonNull(completer);
                surfaceRequest.a(surface, surfaceExecutor, new j0.k_2(completer, 0));
                StringBuilder sb2 = new StringBuilder();
                sb2.append("provideSurface[request=");
                sb2.append(textureView.h);
                sb2.append(" surface=");
                sb2.append(surface);
                sb2.append("]");
                return sb2.toString();
        }
    }

    /**
     * A key that is absent from the map reads as null, so it never matches NOT_COMPLETE and its
     * block is skipped.
     */
    @Override
    public void onChanged(Object obj) {
        ApplicantSecondWorkFlowFragment fragment = (ApplicantSecondWorkFlowFragment) owner;
        AtomicBoolean atomicBoolean = (AtomicBoolean) payload;
        Map<ValidationCheck, CompletionState> validationMessageMap = (Map) obj;
        Objects.requireNonNull(fragment);
        // The AtomicBoolean makes observeValidationRules run at most once for this payload. The
        // first map with no NOT_COMPLETE value sets it, and later such maps skip the call.
        if (!validationMessageMap.containsValue(CompletionState.NOT_COMPLETE) && !atomicBoolean.get()) {
            atomicBoolean.set(true);
            fragment.observeValidationRules();
        }

        // Each block below handles one check that is still NOT_COMPLETE, and it acts only when the
        // matching flag on the view model is set.
        if (validationMessageMap.get(ValidationCheck.FACE_CHECK) == CompletionState.NOT_COMPLETE) {
            DocumentCheckViewModel documentCheckViewModel = fragment.viewModel;
            if (documentCheckViewModel.rulesRunning) {
                documentCheckViewModel.uploadImages();
            }
        }

        if (validationMessageMap.get(ValidationCheck.EXPIRY_CHECK) == CompletionState.NOT_COMPLETE) {
            DocumentCheckViewModel documentCheckViewModel2 = fragment.viewModel;
            boolean z = documentCheckViewModel2.conditionRulesPending;
            if (z && z) {
                // The flag is cleared before the state is applied, so later maps in which the
                // expiry check is still NOT_COMPLETE do not apply it again.
                documentCheckViewModel2.conditionRulesPending = false;
                documentCheckViewModel2.applyCheckStatus(ValidationCheck.EXPIRY_CHECK, CompletionState.COMPLETE);
            }
        }
        if (validationMessageMap.get(ValidationCheck.CONDITION_RULES_CHECK) == CompletionState.NOT_COMPLETE) {
            DocumentCheckViewModel documentCheckViewModel3 = fragment.viewModel;
            if (documentCheckViewModel3.conditionCheckPending) {
                documentCheckViewModel3.applyConditionRules();
            }
        }
    }
}
