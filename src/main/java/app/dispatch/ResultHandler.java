/*
 * Ends a passport workflow step. Kind 4 passes the error to a waiting completable. Any other kind
 * treats owner as the passport view model and, after a clean upload, verifies the chip's face
 * against the FRAME_3 face. The answer goes to a camera-state callback, and a failure is reported
 * as progress code 2.
 */
package app.dispatch;

import app.capture.CameraStateCallback;
import app.documentcheck.EPassportWorkFlowViewModel;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Ends a face or passport check step; kind picks the step. The value is the step's error, or null
 * when it completed.
 */
public final class ResultHandler implements Consumer<Throwable> {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public ResultHandler(Object owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        switch (kind) {
            // This branch needs payload to be a CompletableEmitter; the error ends that
            // completable.
            case 4:
                ((CompletableEmitter) payload).onError(error);
                return;
            default:
                // Once the upload has ended, the next chip that is presented is read again.
                EPassportWorkFlowViewModel viewModel = (EPassportWorkFlowViewModel) owner;
                viewModel.screenReady = false;
                // The chip's face, uploaded last, is matched with the selfie as a scanned
                // document's face is; the answer goes to the chip result's face match.
                Map uploaded = (Map) payload;
                Map<ServiceInstance.Frame, UUID> frameIds = ServiceInstance.getInstance().frameIds;
                // Verification runs only for a completed upload that has at least one result and
                // recorded frame ids; otherwise only the ready flag changes.
                if (error == null && !uploaded.isEmpty() && frameIds != null) {
                    HashMap<Integer, Object> chipFace = new HashMap<>();
                    // The map is looked up by key size-1, so three uploads keyed 0 to 2 give entry
                    // 2, which is stored under key 0 of chipFace.
                    chipFace.put(0, uploaded.get(uploaded.size() - 1));
                    UUID[] faces = {frameIds.get(ServiceInstance.Frame.FRAME_3), (UUID) ((Map) chipFace.get(0)).get("FaceId")};
                    // The outer completable and the inner verify subscription both join the view
                    // model's disposables, so clearing them stops the check. The verify runs on
                    // the io scheduler and answers on the main thread.
                    viewModel.disposables.add(Completable.create(emitter -> viewModel.disposables.add(viewModel.readerConnector.verifyFaces(faces)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new CameraStateCallback(viewModel, chipFace, emitter, 0), emitter::onError)))
                            .subscribe(Functions.EMPTY_ACTION, failure -> viewModel.progressSubject.onNext(2)));
                }
        }
    }
}
