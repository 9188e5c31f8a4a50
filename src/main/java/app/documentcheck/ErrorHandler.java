/*
 * Routes a Throwable to one of three reactions on DocumentCheckViewModel, chosen by kind. Kind 0
 * publishes a failed RIGHT_TO_WORK validation result with the text error. Kind 1 shows Error:
 * followed by the exception message on the check-result fragment and logs the message. Any other
 * kind passes 2 to applyFaceCheckResult.
 */
package app.documentcheck;

import android.util.Log;

import app.scan.keys.LicenceType;
import com.cyneno.spotlite.models.retrofit.apivalidation.ValidationCallbackResult;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;
import io.reactivex.functions.Consumer;
import app.callbacks.CheckResultCallback;
import io.reactivex.subjects.PublishSubject;

public final class ErrorHandler implements Consumer {
    public final int kind;
    public final DocumentCheckViewModel viewModel;

    public ErrorHandler(DocumentCheckViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                DocumentCheckViewModel viewModel = this.viewModel;
                Throwable e = (Throwable) obj;
                // The Throwable is not inspected; every error in this branch produces the same
                // failed result.
                ValidationCallbackResult result = new ValidationCallbackResult(false, LicenceType.RIGHT_TO_WORK, "error");
                PublishSubject<ValidationCallbackResult> resultSubject = viewModel.validationResults;
                resultSubject.onNext(result);
                return;
            case 1:
                DocumentCheckViewModel viewModel2 = this.viewModel;
                Throwable e2 = (Throwable) obj;
                // An exception with the message timeout shows Error: timeout, and a null message
                // shows Error: null.
                String message = "Error: " + e2.getMessage();
                CheckResultCallback checkResultCallback = viewModel2.checkResultCallback;
                // checkResultCallback must be an ApplicantSecondWorkFlowFragment, or the cast
                // throws before anything is shown.
                ApplicantSecondWorkFlowFragment applicantSecondWorkFlowFragment = (ApplicantSecondWorkFlowFragment) checkResultCallback;
                applicantSecondWorkFlowFragment.showErrorMessage(message);
                // Log.e throws on a null message, so a missing one is logged as the text "null".
                Log.e("ApplicantSecondWorkFlowViewModel", String.valueOf(e2.getMessage()));
                return;
            default:
                DocumentCheckViewModel viewModel3 = this.viewModel;
                Throwable e3 = (Throwable) obj;
                // The error itself is ignored, and the face check always receives the value 2.
                viewModel3.applyFaceCheckResult(2);
                return;
        }
    }
}
