/*
 * Finishes a document check once its images are uploaded by verifying the FRAME_3 face against the
 * uploaded face and reporting the outcome to the view model as a numeric code. The check runs on
 * the io scheduler and answers on the main thread. Its subscription joins the view model's
 * disposables, so it ends when those are cleared.
 */
package app.dispatch;

import app.documentcheck.DocumentCheckViewModel;
import app.documentcheck.ErrorHandler;

import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.microsoft.projectoxford.face.contract.VerifyResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.UUID;

/**
 * Runs once an upload of the check's images completes; kind picks the branch.
 */
public final class ApplicantItemCallback implements Action {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public ApplicantItemCallback(Object owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Every kind takes this branch, so owner must be a DocumentCheckViewModel and payload
            // a map.
            default:
                // The uploaded face is verified against the selfie's; a mismatch or an error
                // accepts the document with a warning.
                DocumentCheckViewModel viewModel = (DocumentCheckViewModel) owner;
                Map results = (Map) payload;
                Map<ServiceInstance.Frame, UUID> frameIds = ServiceInstance.getInstance().frameIds;
                // The first id is FRAME_3's face id, or null when no frame ids are recorded; the
                // second is the uploaded map's "FaceId" entry.
                UUID[] uuids = {frameIds == null ? null : frameIds.get(ServiceInstance.Frame.FRAME_3), (UUID) results.get("FaceId")};
                // An identical pair applies code 5; a non-identical answer applies 2, the same
                // code the error handler is given.
                Disposable disposable = viewModel.settingsStore.verifyFaces(uuids)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> viewModel.applyFaceCheckResult(((VerifyResult) result).isIdentical ? 5 : 2),
                                new ErrorHandler(viewModel, 2));
                viewModel.disposables.add(disposable);
        }
    }
}
