/*
 * Adapts one object to several callback interfaces used across the app: a future resolver, a
 * CameraX image analyzer, RxJava consumer, function and completable source, and a lifecycle
 * observer. Each instance holds a target object and an integer kind, and each callback casts the
 * target to the type its kind expects, so the pair passed to the constructor must match the
 * interface the instance is registered as. onChanged and accept branch on kind, while
 * attachCompleter, subscribe, apply and analyze ignore it. The analyzer converts each YUV_420_888
 * frame to NV21, compresses a JPEG copy, wraps the frame as an InputImage and hands it with the
 * JPEG bytes, timestamp and proxy to the camera source's face detector and listeners.
 */
package app.camera.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.View;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import app.adapters.ProfileDetailsAdapter;
import app.camera.listeners.DetectionResultListener;
import app.documentcheck.AddressViewModel;
import app.documentcheck.AuthViewModel;
import app.documentcheck.CatalogueViewModel;
import app.documentcheck.DocumentCheckViewModel;
import app.documentcheck.LoginViewModel;
import app.documentcheck.EPassportWorkFlowViewModel;
import app.dispatch.CallbackDispatcher;
import app.dispatch.DetectionTaskListener;
import app.form.DocumentFormFiller;
import com.cyneno.spotlite.singletons.FormState;
import app.di.injection.NoConnectivityException;
import app.form.SortComparator;
import app.passport.ScreenElement;
import app.passport.ViewState;
import app.listeners.AddressResultsPresenter;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.ui.workflow.ActionClickListener2;
import app.ui.workflow.WorkflowClickListener;
import app.vision.image.InputImage;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.mlkit.CameraXSource;
import com.cyneno.spotlite.models.objects.ProfileDetailsEntry;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.application.Application;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import com.cyneno.spotlite.models.retrofit.responses.CertificateResponse;
import com.cyneno.spotlite.models.retrofit.responses.UserHistoryResponse;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.RepositoryContext;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicationfirstworkflow.ControlStandardsFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import androidx.appcompat.content.res.AppCompatResources;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;
import retrofit2.Response;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;

/**
 * One instance serves one role; a target of the wrong type for the chosen kind fails with a
 * ClassCastException at the first callback, not at construction.
 */
public final class DispatchCallback implements   CallbackToFutureAdapter.Resolver, ImageAnalysis.Analyzer, Consumer,  Function, Observer, CompletableOnSubscribe  {
    /**
     * Receiver of every callback; its runtime type is fixed by kind and by the interface method
     * the instance is used through, for example an EPassportWorkFlow1BFragment for onChanged with
     * kind 5.
     */
    public final Object target;
    /**
     * Branch selector for onChanged and accept: kind 5 in onChanged and 3, 7, 8, 9, 11 and 12 in
     * accept pick a case, and any other value falls to that method's default branch.
     */
    public final int kind;
    /**
     * Stores the completer on the target so the future can be completed later from elsewhere; the
     * returned string is only the debug label CallbackToFutureAdapter attaches to the future.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ((i0.b_2)
                this.target
        ).a = completer;
        return "SurfaceOutputImpl close future complete";
    }

    /**
     * Applies an observed value to a fragment: with kind 5 the value is a map of screen elements
     * to view states for the e-passport screen, otherwise a list of form fillers rendered as
     * grouped standards in ControlStandardsFragment.
     */
    @Override
    public void onChanged(Object value) {
        switch(this.kind) {
            case 5:
                EPassportWorkFlow1BFragment epfrag = (EPassportWorkFlow1BFragment) this.target;

                Map<ScreenElement, ViewState> viewStates = (Map<ScreenElement, ViewState>) value;

                ViewState DRAWABLE_WARNING_DRAWABLE_WARNING = ViewState.DRAWABLE_WARNING;
                ViewState DRAWABLE_CHECK_DRAWABLE_CHECK = ViewState.DRAWABLE_CHECK;
                ViewState VISIBLE_VISIBLE = ViewState.VISIBLE;
                ViewState INVISIBLE_INVISIBLE = ViewState.INVISIBLE;

                // Iterates a copy of the key set; each key touches only the view its ordinal maps
                // to, and a state that its case does not test leaves that view as it is.
                ArrayList<ScreenElement> keyList = new ArrayList<>(viewStates.keySet());
                for (ScreenElement key : keyList) {
                    // Cases match ScreenElement ordinals, so reordering that enum remaps views;
                    // ordinals 6 and 7 and any above 13 fall to default and are ignored.
                    switch (key.ordinal()) {
                        case 0:
                            // Visibility cases test only VISIBLE and INVISIBLE, so this observer
                            // never sets a view to GONE.
                            if (viewStates.get(key) == INVISIBLE_INVISIBLE)
                                epfrag.scanContainer.setVisibility(View.INVISIBLE);
                            else if (viewStates.get(key) == VISIBLE_VISIBLE)
                                epfrag.scanContainer.setVisibility(View.VISIBLE);
                            break;

                        case 1:
                            if (viewStates.get(key) == INVISIBLE_INVISIBLE)
                                epfrag.dataContainer.setVisibility(View.INVISIBLE);
                            else if (viewStates.get(key) == VISIBLE_VISIBLE)
                                epfrag.dataContainer.setVisibility(View.VISIBLE);
                            break;

                        case 2:
                            if (viewStates.get(key) == INVISIBLE_INVISIBLE)
                                epfrag.progressBar.setVisibility(View.INVISIBLE);
                            else if (viewStates.get(key) == VISIBLE_VISIBLE)
                                epfrag.progressBar.setVisibility(View.VISIBLE);
                            break;

                        case 3:
                            if (viewStates.get(key) == INVISIBLE_INVISIBLE)
                                epfrag.verifiedProgressBar.setVisibility(View.INVISIBLE);
                            else if (viewStates.get(key) == VISIBLE_VISIBLE)
                                epfrag.verifiedProgressBar.setVisibility(View.VISIBLE);
                            break;

                        case 4:
                            if (viewStates.get(key) == INVISIBLE_INVISIBLE)
                                epfrag.progressText.setVisibility(View.INVISIBLE);
                            else if (viewStates.get(key) == VISIBLE_VISIBLE)
                                epfrag.progressText.setVisibility(View.VISIBLE);
                            break;

                        // Ordinal 5 sets only the progress text, choosing among in-progress,
                        // complete and error strings; the visibility of the same view is driven by
                        // ordinal 4.
                        case 5:
                            if (viewStates.get(key) == ViewState.SHOW_TEXT_PROGRESS)
                                epfrag.progressText.setText(R.string.progress_bar_1_text_in_progress);
                            else if (viewStates.get(key) == ViewState.SHOW_TEXT_COMPLETE)
                                epfrag.progressText.setText(R.string.progress_bar_1_text_complete);
                            else if (viewStates.get(key) == ViewState.SHOW_TEXT_ERROR)
                                epfrag.progressText.setText(R.string.progress_bar_1_text_error);
                            break;

                        case 8:
                            if (viewStates.get(key) == INVISIBLE_INVISIBLE)
                                epfrag.progressImage.setVisibility(View.INVISIBLE);
                            else if (viewStates.get(key) == VISIBLE_VISIBLE)
                                epfrag.progressImage.setVisibility(View.VISIBLE);
                            break;

                        // Ordinal 9 sets the progress image to a check or an error icon, while
                        // ordinal 8 controls whether that image is shown.
                        case 9:
                            if (viewStates.get(key) == DRAWABLE_CHECK_DRAWABLE_CHECK)
                                epfrag.progressImage.setImageDrawable(AppCompatResources.getDrawable(epfrag.requireContext(), R.drawable.baseline_check_circle_24));
                            else if (viewStates.get(key) == ViewState.DRAWABLE_ERROR)
                                epfrag.progressImage.setImageDrawable(AppCompatResources.getDrawable(epfrag.requireContext(), R.drawable.baseline_error_24));
                            break;

                        // Ordinals 10 and 12 choose between check and warning icons for the
                        // matched and verified images; an error state leaves those images
                        // unchanged.
                        case 10:
                            if (viewStates.get(key) == DRAWABLE_CHECK_DRAWABLE_CHECK)
                                epfrag.matchedImage.setImageDrawable(AppCompatResources.getDrawable(epfrag.requireContext(), R.drawable.baseline_check_circle_24));
                            else if (viewStates.get(key) == DRAWABLE_WARNING_DRAWABLE_WARNING)
                                epfrag.matchedImage.setImageDrawable(AppCompatResources.getDrawable(epfrag.requireContext(), R.drawable.baseline_warning_24));
                            break;

                        case 11:
                            if (viewStates.get(key) == INVISIBLE_INVISIBLE)
                                epfrag.verifiedImage.setVisibility(View.INVISIBLE);
                            else if (viewStates.get(key) == VISIBLE_VISIBLE)
                                epfrag.verifiedImage.setVisibility(View.VISIBLE);
                            break;

                        case 12:
                            if (viewStates.get(key) == DRAWABLE_CHECK_DRAWABLE_CHECK)
                                epfrag.verifiedImage.setImageDrawable(AppCompatResources.getDrawable(epfrag.requireContext(), R.drawable.baseline_check_circle_24));
                            else if (viewStates.get(key) == DRAWABLE_WARNING_DRAWABLE_WARNING)
                                epfrag.verifiedImage.setImageDrawable(AppCompatResources.getDrawable(epfrag.requireContext(), R.drawable.baseline_warning_24));
                            break;

                        // Enabling also restores full opacity and disabling dims the button to 40
                        // percent, so enabled state and appearance stay in step.
                        case 13:
                            if (viewStates.get(key) == ViewState.ENABLED) {
                                epfrag.continueButton.setEnabled(true);
                                epfrag.continueButton.setAlpha(1.0f);
                            } else if (viewStates.get(key) == ViewState.DISABLED) {
                                epfrag.continueButton.setEnabled(false);
                                epfrag.continueButton.setAlpha(0.4f);
                            }
                            break;

                        default:
                            break;
                    }
                }
                // Listeners are reattached on every emission, replacing the previous ones, so the
                // buttons respond even when the map carried no entry for them.
                epfrag.rescanButton.setOnClickListener(new ActionClickListener2(epfrag, 6));
                epfrag.continueButton.setOnClickListener(new WorkflowClickListener(epfrag, 9));
                break;

            default:
                ControlStandardsFragment csf = (ControlStandardsFragment) this.target;

                // Only fillers that carry a PROFILE_NAME field produce an entry; its UI value
                // becomes the entry type, and the check type becomes the entry value and decides
                // its group.
                List<DocumentFormFiller> document = (List<DocumentFormFiller>) value;

                ProfileDetailsEntry data = new ProfileDetailsEntry();
                ArrayList<ProfileDetailsEntry> dataList = new ArrayList<ProfileDetailsEntry>();
                ArrayList<ProfileDetailsEntry> newDataList = new ArrayList<ProfileDetailsEntry>();
                int savedSortOrder;
                savedSortOrder = -1;

                for (DocumentFormFiller doc : document) {
                    data = new ProfileDetailsEntry();

                    if (doc.fieldsByKey.containsKey(ExtractedField.PROFILE_NAME)) {
                        data.type = (String) doc.fieldsByKey.get(ExtractedField.PROFILE_NAME).getValues().get(DisplayField.UI_VALUE);
                        // Check types other than Identification, Regulation and Verification still
                        // set the value but leave sortOrder unassigned here.
                        if(doc.checkType != null && !doc.checkType.isEmpty()) {
                            data.value = doc.checkType;

                            //adds sort order numbers to the profile details to group them
                            if (doc.checkType.equals("Identification")) {
                                data.sortOrder = 0;
                            }
                            if (doc.checkType.equals("Regulation")) {
                                data.sortOrder = 1;
                            }
                            if (doc.checkType.equals("Verification")) {
                                data.sortOrder = 2;
                            }
                        }
                        if(doc.description != null && !doc.description.isEmpty()) {
                            data.description = doc.description;
                        }
                        if(doc.providerName != null && !doc.providerName.isEmpty()) {
                            data.name = doc.providerName;
                        }
                        if(doc.providerWebsite != null && !doc.providerWebsite.isEmpty()) {
                            data.url = doc.providerWebsite;
                        }
                        // Only entries whose value ended up non-empty are listed.
                        if(!data.value.isEmpty()) {
                            dataList.add(data);
                        }
                    }

                }
                //sorts the data by group order so that all entries in a group are together.
                Collections.sort(dataList, SortComparator.BY_SORT_INDEX);

                //adds a group header entry before the first entry of each group
                for(ProfileDetailsEntry newdata : dataList){
                    // savedSortOrder starts at -1, so the first entry always gets a header, and
                    // later a header is added only when the sort order changes. For sort orders 0,
                    // 1, 1 the list becomes Identification header, entry, Regulation header,
                    // entry, entry. This relies on the sort above having put equal orders next to
                    // each other.
                    if (newdata.sortOrder != savedSortOrder){
                        data = new ProfileDetailsEntry();
                        // A group with a sort order outside 0 to 2 still gets a header, but no
                        // type is set on it here.
                        if (newdata.sortOrder == 0)
                            data.type = "Identification";
                        if (newdata.sortOrder == 1)
                            data.type = "Regulation";
                        if (newdata.sortOrder == 2)
                            data.type = "Verification";
                        //sort order 4 marks a group header entry
                        data.sortOrder = 4;

                        newDataList.add(data);
                        savedSortOrder = newdata.sortOrder;
                    }
                    newDataList.add(newdata);
                }
                // A fresh adapter replaces the previous one on each emission, and a new selection
                // subscription is made for it.
                csf.standardsAdapter = new ProfileDetailsAdapter();
                csf.standardsAdapter.submitList(newDataList);

                csf.standardsRecyclerView.setAdapter(csf.standardsAdapter);
                // Selections are delivered on the main thread to a CallbackDispatcher with kind
                // 11; an error on the stream has no handler here and goes to RxJava's global error
                // handler.
                Disposable disposable = csf.standardsAdapter.selection
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                        new CallbackDispatcher(csf, 11),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                );

                // Adding the subscription to the fragment's disposables lets it be disposed
                // together with the fragment's other subscriptions.
                csf.disposables.add(disposable);
        }
    }

    /**
     * Resets progress by publishing 0 to the view model's progress subject, then completes at
     * once, so subject subscribers see the 0 before this completable finishes.
     */
    @Override
    public void subscribe(CompletableEmitter emitter) {
        Object object = this.target;

        EPassportWorkFlowViewModel viewModel = (EPassportWorkFlowViewModel) object;

        Integer progress = 0;

        viewModel.progressSubject.onNext(progress);

        emitter.onComplete();
    }

    /**
     * Maps a Retrofit response to an Observable created from a DispatchCallable of kind 7 that
     * wraps that response.
     */
    @Override
    public Object apply(Object value) {
        Object object = this.target;

        RepositoryContext repositoryContext = (RepositoryContext) object;

        Response user = (Response) value;

        DispatchCallable callable = new DispatchCallable(user, 7);

        return Observable.create(callable);
    }

    /**
     * Kinds 3, 7, 9, 11 and 12 receive a Throwable, kind 8 a CertificateResponse, and the default
     * a UserHistoryResponse.
     */
    @Override
    public void accept(Object value) {
        switch(this.kind) {
            // The error is absorbed: the target emitter is completed, so downstream sees a normal
            // completion instead of a failure.
            case 3:
                Object object = this.target;

                CompletableEmitter emitter = (CompletableEmitter) object;

                Throwable throwable = (Throwable) value;
                throwable.getMessage();

                emitter.onComplete();

                break;

            case 7:
                object = this.target;

                AddressViewModel addressViewModel = (AddressViewModel) object;

                Throwable addressError = (Throwable) value;

                // The message, which Throwable allows to be null, is shown as a toast through the
                // view model's listener cast to AddressResultsPresenter.
                String errorMessage = addressError.getMessage();

                ((AddressResultsPresenter) addressViewModel.listener).showToast(errorMessage);

                break;

            case 8:
                DocumentCheckViewModel documentCheckViewModel = (DocumentCheckViewModel) this.target;

                CertificateResponse certificateResponse = (CertificateResponse) value;

                // Only the exact results fail and ok are acted on; any other result leaves the
                // screen unchanged.
                if (certificateResponse.result.equals("fail")) {
                    String failMessage = "Fail: " + certificateResponse.errorMsg;
                    ((ApplicantSecondWorkFlowFragment) documentCheckViewModel.fragmentView).showErrorMessage(failMessage);
                } else if (certificateResponse.result.equals("ok")) {
                    // On success the stored application state is cleared first: the document GUID
                    // is set to an empty string, the form state is reset, and the saved field
                    // values are emptied when present.
                    Application.newInstance().setDocumentGUID("");
                    FormState.getInstance().reset();
                    HashMap<Integer, String> entries = ServiceInstance.getInstance().fieldValues;
                    if (entries != null) {
                        entries.clear();
                    }
                    ApplicantSecondWorkFlowFragment fragment = (ApplicantSecondWorkFlowFragment) documentCheckViewModel.fragmentView;
                    // After navigating to the completion screen, the submitting overlay on the
                    // fragment is hidden.
                    NavHostFragment.findNavController(fragment)
                            .navigate(R.id.navigate_to_application_complete_fragment, new Bundle(), null);
                    fragment.submittingApplicationScreen.setVisibility(View.INVISIBLE);
                }

                break;

            case 9:
                LoginViewModel loginViewModel = (LoginViewModel) this.target;

                Throwable loginError = (Throwable) value;

                SpotliteLoginResponse loginResponse = new SpotliteLoginResponse();
                // NoConnectivityException errors log their plain message and others log the localized one.
                // The user-facing message is always the localized one.
                Log.e("SpotliteViewModel", loginError instanceof NoConnectivityException ? loginError.getMessage() : loginError.getLocalizedMessage());
                loginResponse.setResult("fail");
                loginResponse.setErrorMessage(loginError.getLocalizedMessage());
                // The failed response is published on the loginResult subject, so observers handle
                // connectivity and other errors through the same result path.
                loginViewModel.loginResult.onNext(loginResponse);

                break;

            case 11:
                object = this.target;

                CatalogueViewModel catalogueViewModel = (CatalogueViewModel) object;

                Throwable catalogueError = (Throwable) value;

                Log.e("ServicePackFragmentViewModel.java", String.valueOf(catalogueError.getLocalizedMessage()));
                // The load-failure flag is global state and is set before the failed result is
                // published, so the result's observers can read it.
                FormState.getInstance().loadFailed = true;
                catalogueViewModel.result.onNext(Boolean.FALSE);

                break;

            case 12:
                object = this.target;

                AuthViewModel authViewModel = (AuthViewModel) object;

                Throwable authError = (Throwable) value;

                // Both branches build the same empty response; only the logged text differs, the
                // plain message for connectivity errors and the localized message otherwise.
                SpotliteLoginResponse authResponse;
                if (authError instanceof NoConnectivityException) {
                    Log.e("SpotliteViewModel", authError.getMessage());
                    authResponse = new SpotliteLoginResponse();
                } else {
                    Log.e("SpotliteViewModel", authError.getLocalizedMessage());
                    authResponse = new SpotliteLoginResponse();
                }
                authResponse.setResult("fail");
                authResponse.setErrorMessage(authError.getLocalizedMessage());
                // Unlike kind 9, the failure is delivered through setValue on loginResult rather
                // than onNext.
                authViewModel.loginResult.setValue(authResponse);

                break;

            default:
                // The default kind forwards a user history response unchanged to the target
                // PublishSubject.
                PublishSubject resultSubject = (PublishSubject) this.target;

                UserHistoryResponse userHistoryResponse = (UserHistoryResponse) value;

                resultSubject.onNext(userHistoryResponse);
        }
    }

    /**
     * Returning null leaves the analysis resolution to the ImageAnalysis configuration instead of
     * proposing one from the analyzer.
     */
    @Override
    public Size getDefaultTargetResolution() {
        return null;
    }

    /**
     * Runs once per camera frame; only YUV_420_888 frames are accepted, and any other format
     * throws before conversion starts.
     */
    @Override
    public void analyze(ImageProxy imageProxy) {
        CameraXSource cam = (CameraXSource) this.target;

        imageProxy.getImage();
        int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
        Image.Plane[] planes = null;

        Image mediaImage = imageProxy.getImage();
        if (mediaImage.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Invalid image format");
        }

        if (mediaImage.getFormat() == ImageFormat.YUV_420_888) {
            int width = mediaImage.getWidth();
            int height = mediaImage.getHeight();

            Image.Plane yPlane = mediaImage.getPlanes()[0];
            Image.Plane uPlane = mediaImage.getPlanes()[1];
            Image.Plane vPlane = mediaImage.getPlanes()[2];

            ByteBuffer yBuffer = yPlane.getBuffer();
            ByteBuffer uBuffer = uPlane.getBuffer();
            ByteBuffer vBuffer = vPlane.getBuffer();

            // NV21 needs one luma byte per pixel plus one interleaved V and U pair per 2x2 block,
            // which is 1.5 bytes per pixel; a 640x480 frame gives 307200 + 153600 = 460800 bytes.
            byte[] nv21 = new byte[(int) (width * height * 1.5F)];

            // Copy Y plane
            int yRowStride = yPlane.getRowStride();
            int yPixelStride = yPlane.getPixelStride();
            int pos = 0;

            // Indexing by row stride and pixel stride skips any row padding in the plane buffer,
            // so the Y bytes are packed at exactly width bytes per row.
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    nv21[pos++] = yBuffer.get(row * yRowStride + col * yPixelStride);
                }
            }

            // Copy V and U planes
            int uvRowStride = uPlane.getRowStride();
            int uvPixelStride = uPlane.getPixelStride();

            int uvWidth = width / 2;
            int uvHeight = height / 2;

            // Both chroma buffers are indexed with the U plane's strides, writing V before U as
            // NV21 requires; for 640x480 this runs 240 rows of 320 pairs and fills the remaining
            // 153600 bytes.
            for (int row = 0; row < uvHeight; row++) {
                for (int col = 0; col < uvWidth; col++) {
                    int uvPos = row * uvRowStride + col * uvPixelStride;
                    nv21[pos++] = vBuffer.get(uvPos);
                    nv21[pos++] = uBuffer.get(uvPos);
                }
            }

            YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            int imageWidth = mediaImage.getWidth();
            int imageHeight = mediaImage.getHeight();
            Rect rectangle = new Rect(0, 0, imageWidth, imageHeight);

            byte[] imageBytes;
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                // The whole frame is compressed at quality 100; if the stream throws, imageBytes
                // stays null and is still passed to the result listener.
                yuvImage.compressToJpeg(rectangle, 100, outputStream);
                byte[] bytes = outputStream.toByteArray();
                imageBytes = bytes;
            } catch (IOException e) {
                e.printStackTrace();
                imageBytes = null;
            }

            // The frame timestamp is passed to the result listener together with the JPEG bytes.
            long timestamp = imageProxy.getImageInfo().getTimestamp();
            if (mediaImage != null) {
                rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();

                long startTime = SystemClock.elapsedRealtime();

                boolean validRotation;
                // Rotation is valid only for 0, 90, 180 or 270 degrees; for example, 45 yields
                // false. The flag is checked together with its message before the input is built.
                if (rotationDegrees != 0 && rotationDegrees != 90 && rotationDegrees != 180) {
                    if (rotationDegrees != 270) {
                        validRotation = false;
                    } else {
                        validRotation = true;
                    }
                } else {
                    validRotation = true;
                }

                c6.n_2.b(validRotation, "Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
                // Format 256 is ImageFormat.JPEG and 35 is ImageFormat.YUV_420_888.
                c6.n_2.b(mediaImage.getFormat() == 256 || mediaImage.getFormat() == 35, "Only JPEG and YUV_420_888 are supported now");
                planes = mediaImage.getPlanes();
                InputImage inputImage;
                int bufferSize;
                // For a JPEG frame the single plane is decoded to a bitmap and rotated by the
                // reported degrees, so the input image is built upright with rotation 0.
                if (mediaImage.getFormat() == 256) {
                    bufferSize = mediaImage.getPlanes()[0].getBuffer().limit();
                    c6.n_2.b(mediaImage.getFormat() == 256, "Only JPEG is supported now");
                    Image.Plane[] jpegPlanes = mediaImage.getPlanes();
                    if (jpegPlanes == null || jpegPlanes.length != 1) {
                        throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                    }

                    ByteBuffer buffer = jpegPlanes[0].getBuffer();
                    // Rewinding makes the copy start at the buffer's first byte, whatever position
                    // earlier reads left.
                    buffer.rewind();
                    int remaining = buffer.remaining();
                    byte[] bitmapData = new byte[remaining];
                    buffer.get(bitmapData);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, remaining);
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    Bitmap rotatedBitmap;
                    if (rotationDegrees == 0) {
                        rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight);
                    } else {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotationDegrees);
                        rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                    }

                    inputImage = new InputImage(rotatedBitmap, 0);
                } else {
                    // Every plane buffer is put at position 0 before the Image itself is wrapped,
                    // and the rotation is carried as metadata rather than applied to the pixels.
                    for (Image.Plane plane : planes) {
                        if (plane.getBuffer() != null) {
                            plane.getBuffer().rewind();
                        }
                    }

                    int planeWidth = mediaImage.getWidth();
                    int planeHeight = mediaImage.getHeight();
                    inputImage = new InputImage(mediaImage, planeWidth, planeHeight, rotationDegrees, null);
                    // The logged size is the Y plane limit times 3/2; for example, a 307200-byte Y
                    // plane logs 460800.
                    bufferSize = mediaImage.getPlanes()[0].getBuffer().limit() * 3 / 2;
                }

                InputImage.logImageConstruction(mediaImage.getFormat(), 5, startTime, mediaImage.getWidth(), mediaImage.getHeight(), rotationDegrees, bufferSize);
                // The detection task gets two listeners, each run on the camera source's executor:
                // a DetectionResultListener holding the source, the JPEG bytes, the timestamp and
                // the image proxy, and the shared DetectionTaskListener instance. The proxy is not
                // closed in this method.
                z6.r_2 detectionTask = cam.faceDetector.v(inputImage);
                Executor executor = cam.executor;
                DetectionResultListener resultListener = new DetectionResultListener(cam, imageBytes, timestamp, imageProxy);
                detectionTask.b.a(new z6.n_2<>(executor, resultListener));
                detectionTask.i();

                Executor executor2 = cam.executor;
                DetectionTaskListener taskListener = DetectionTaskListener.INSTANCE;
                detectionTask.b.a(new z6.l_2<>(executor2, taskListener));
                detectionTask.i();

            }
        }
    }
    /**
     * Stores the pair without checks; a type mismatch surfaces only when a callback casts the
     * target.
     */
    public DispatchCallback(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }
}
