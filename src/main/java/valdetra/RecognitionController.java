/*
 * Drives one scanning session as a two-state machine: STATE_SINGLE while scanning and STATE_DONE
 * after finishListener fires, with restart returning to STATE_SINGLE and clearing results and
 * accumulators. Recognition statuses arrive in onRecognitionStatus, which pauses scanning and then
 * either shows a dialog at once (sequential mode) or posts a ResultRunnable after ui.getDelay().
 * Every dialog goes through showDialog, whose only button calls restart(0) and resumeScanning.
 * Queued work shares the inherited handler: pauseScanning removes any queued rescanRunnable, and
 * scheduleRescan posts it again only in STATE_DONE.
 */
package valdetra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdRecognizer;
import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.recognition.Right;
import com.microblink.recognition.RightsManager;
import com.microblink.view.recognition.RecognizerRunnerView;

import java.util.Objects;

import accumulation.DocumentTypeInfo;
import accumulation.ExtendedAccumulator;
import accumulation.FrameAccumulator;
import accumulation.StandardAccumulator;
import app.di.injection.ApiFactory;
import callback.ScanStatusCallback;
import collection.ResultList;
import detection.DetectionMode;
import host.ImageResultListener;
import image.ScanImage;
import listener.FinishListener;
import scancontrol.RecognizerHelper;
import scancontrol.ScanControllerBase;
import sideresult.CombinedSideResult;
import sideresult.SideResult;
import upload.ImageUploader;

/**
 * This class maintains the scanning of a single recognition flow.
 */
public abstract class RecognitionController extends ScanControllerBase {
    /**
     * prepare() is called on this ui before every dialog the controller shows.
     */
    public final ScanUi ui;

    /**
     * Initial state and the state after restart; resumeScanning passes true to R only here, and
     * startScanAfter posts startRecognition only here.
     */
    private static final int STATE_SINGLE = 1;
    /**
     * Set by finishListener; in this state startScanAfter restarts instead, and scheduleRescan may
     * post rescanRunnable.
     */
    private static final int STATE_DONE = 2;

    public final ScanConfig config;

    /**
     * Called with upload(getContext(), config.recognizers) from rescanRunnable, from
     * ResultRunnable and from the sequential branch of onRecognitionStatus.
     */
    public ImageUploader resultHandler;

    /**
     * Holds the ui it was built with and a counter that starts at zero.
     */
    public static class Session {
        public Session(ScanUi host) {
            this.host = host;
        }
        public ScanUi host;
        public int count = 0;
    }

    public final Session session;
    /**
     * Counts consecutive P(false) calls; it is reset by P(true), or when it reaches three with
     * autoRestart on and the failure dialog is shown.
     */
    public int failedAttempts = 0;

    /**
     * Filled by the overlay listener and by ResultCallback; only restart clears it.
     */
    public final ResultList results = new ResultList();

    public final RecognizerHelper recognizerHelper = new RecognizerHelper();

    public int state = STATE_SINGLE;

    /**
     * Chosen once from config.scanMode; it is NONE for any mode other than STANDARD or EXTENDED.
     */
    public final FrameAccumulator accumulator;
    /**
     * A DocumentTypeInfo with MRTD detection when config.mrtdEnabled is set, otherwise NONE;
     * clearAccumulators always clears it together with accumulator.
     */
    public final FrameAccumulator secondaryAccumulator;

    public interface HostCallback {
    }

    /**
     * Gives the static {@link HostListener} access to its controller.
     */
    private class HostCallbackImpl implements HostCallback {
        final RecognitionController outer = RecognitionController.this;
    }

    /**
     * Forwards scan status callbacks to the owning controller through host; with a null host every
     * callback is ignored.
     */
    public static class HostListener implements ScanStatusCallback, com.microblink.entities.recognizers.blinkid.generic.a_2 {
        public static final Parcelable.Creator<HostListener> CREATOR = new Parcelable.Creator<HostListener>() {
            @Override
            public HostListener createFromParcel(Parcel parcel) {
                // Nothing is written to the parcel, so a restored listener has a null host and
                // forwards nothing.
                return new HostListener(null);
            }

            @Override
            public HostListener[] newArray(int size) {
                return new HostListener[size];
            }
        };

        /**
         * When non-null this must be a HostCallbackImpl, because P and S cast it.
         */
        public final HostCallback host;

        public HostListener(HostCallback host) {
            this.host = host;
        }

        /**
         * true resets the ui and the failure count, and false adds one. For example, three false
         * calls in a row with autoRestart on pause scanning, show the failure dialog and zero the
         * count; with autoRestart off the count keeps rising.
         */
        @Override
        public void P(boolean status) {
            if (host != null) {
                HostCallbackImpl impl = (HostCallbackImpl) host;
                if (status) {
                    impl.outer.ui.reset();
                    impl.outer.failedAttempts = 0;
                } else {
                    impl.outer.failedAttempts++;
                }
                // This check also runs after a true call, but the count is zero then, so it cannot
                // fire.
                if (impl.outer.failedAttempts >= 3 && impl.outer.config.autoRestart) {
                    impl.outer.pauseScanning();
                    impl.outer.ui.prepare();
                    impl.outer.showDialog(impl.outer.ui.getFailureInfo());
                    impl.outer.failedAttempts = 0;
                }
            }
        }

        /**
         * Passes the callback on to ui.dismiss when a host is set.
         */
        @Override
        public void S() {
            if (host != null) {
                ((HostCallbackImpl) host).outer.ui.dismiss();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        }
    }

    /**
     * Moves the flow to STATE_DONE: it stops the timeout, swaps in the bundle for that state,
     * empties the accumulators and restarts scanning.
     */
    public final FinishListener finishListener = new FinishListener() {

        public final void onFinish() {
            timeoutTimer.cancel();
            state = STATE_DONE;
            // Runs after the state change, so bundleFor receives STATE_DONE.
            recognizerRunnerView.Q(recognizerHelper.bundleFor(state));
            clearAccumulators();
            // The state is already STATE_DONE, so this takes the restartScan branch instead of
            // posting startRecognition.
            startScanAfter(0L);
            recognizerRunnerView.R(false);
            restartScan();
        }
    };

    /**
     * Builds the accumulators from scanMode and, when image upload is allowed, switches on x(true)
     * for every MisaVio recognizer in the bundle.
     */
    public RecognitionController(ScanConfig config, RecognizerRunnerView recognizerRunnerView, ScanUi ui) {
        super(recognizerRunnerView);

        this.ui = ui;
        this.config = config;
        this.resultHandler = new ImageUploader(null);
        recognizerHelper.bundle = config.recognizers;
        recognizerHelper.cameraSettings = config.cameraSettings;
        // accumulator is final, so every branch, default included, must assign it exactly once.
        switch (config.scanMode) {
            case STANDARD:
                accumulator = new StandardAccumulator();
                break;
            case EXTENDED:
                accumulator = new ExtendedAccumulator();
                break;
            default:
                accumulator = FrameAccumulator.NONE;
                break;
        }
        session = new Session(ui);
        secondaryAccumulator = config.mrtdEnabled ? new DocumentTypeInfo(DetectionMode.MRTD_DETECTION) : FrameAccumulator.NONE;
        ImageUploader handler = resultHandler;
        // Resolves the bundle through recognizerHelper, whose bundle was set just above.
        Recognizer<?>[] arr = createRecognizers(config.recognizers);
        Objects.requireNonNull(handler);
        if (RightsManager.d(Right.ALLOW_IMAGE_UPLOAD)) {
            //noinspection ForLoopReplaceableByForEach
            for (int i = 0, arrLength = arr.length; i < arrLength; i++) {
                Recognizer<?> r = arr[i];
                if (r instanceof BlinkIdRecognizer) {
                    ((BlinkIdRecognizer) r).x(true);
                }
                if (r instanceof BlinkIdCombinedRecognizer) {
                    ((BlinkIdCombinedRecognizer) r).x(true);
                }
            }
        }
    }

    /**
     * In STATE_SINGLE this posts ui.startRecognition after delayMs; in any other state it ignores
     * the delay and calls restartScan at once.
     */
    public void startScanAfter(long delayMs) {
        if (state == STATE_SINGLE) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ui.startRecognition();
                }
            }, delayMs);
        } else {
            restartScan();
        }
    }

    /**
     * Pauses, stops the ui and posts resumeScanning for 1500 ms later. pauseScanning first removes
     * any queued rescanRunnable, so the scheduleRescan at the end replaces a queued rescan rather
     * than adding a second one.
     */
    public final void restartScan() {
        pauseScanning();
        ui.setRunning(false);
        ui.stop();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resumeScanning();
            }
        }, 1500L);
        scheduleRescan();
    }

    public final void clearAccumulators() {
        accumulator.clear();
        secondaryAccumulator.clear();
    }

    /**
     * Checks the view for null and also drops any queued rescanRunnable, so pausing always cancels
     * a pending rescan.
     */
    public void pauseScanning() {
        if (recognizerRunnerView != null) {
            recognizerRunnerView.P();
        }
        cancelRescan();
    }

    public final void cancelRescan() {
        handler.removeCallbacks(rescanRunnable);
    }

    /**
     * Runs rescanDelay ms after scheduleRescan in STATE_DONE: it pauses, shows the success dialog
     * and uploads.
     */
    public final Runnable rescanRunnable = new Runnable() {
        @Override
        public void run() {
            pauseScanning();
            ui.prepare();
            showDialog(ui.getSuccessInfo());
            resultHandler.upload(getContext(), config.recognizers);
        }
    };

    /**
     * Returns to STATE_SINGLE: it empties results and accumulators, swaps in the single-state
     * bundle, then posts startRecognition after delayMs.
     */
    public final void restart(long delayMs) {
        // The state is set first so that bundleFor and startScanAfter both see STATE_SINGLE.
        state = STATE_SINGLE;
        results.items.clear();
        clearAccumulators();
        recognizerRunnerView.Q(recognizerHelper.bundleFor(state));
        startScanAfter(delayMs);
    }

    public void resumeScanning() {
        if (recognizerRunnerView != null) {
            recognizerRunnerView.R(state == RecognitionController.STATE_SINGLE);
        }
        // When F() returns false, scheduleRescan is tried; it acts only in STATE_DONE with a
        // non-zero rescanDelay.
        if (recognizerRunnerView != null && !recognizerRunnerView.F()) {
            scheduleRescan();
        }
    }

    /**
     * Title, message and button label come from component, firstProvider and secondProvider, each
     * cast to String, so a value of another type throws ClassCastException.
     */
    public final void showDialog(ApiFactory infoDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle((String) infoDialog.component);
        builder.setMessage((String) infoDialog.firstProvider);
        builder.setPositiveButton((String) infoDialog.secondProvider, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restart(0);
                resumeScanning();
            }
        });
        // The dialog is not cancelable, so the button is the only way out; it restarts from
        // STATE_SINGLE and resumes scanning.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public final void scheduleRescan() {
        // A rescanDelay of 0 turns rescans off.
        if (state == STATE_DONE && config.rescanDelay != 0) {
            handler.postDelayed(rescanRunnable, config.rescanDelay);
        }
    }

    @Override
    public void onRecognitionStatus(RecognitionSuccessType status) {
        // Unsuccessful frames are ignored, and scanning keeps running.
        if (status == RecognitionSuccessType.UNSUCCESSFUL) {
            return;
        }
        pauseScanning();
        timeoutTimer.cancel();
        // Sequential mode checks each recognizer's result to decide whether to show a dialog right
        // away.
        if (config.sequential) {
            RecognizerHelper helper = recognizerHelper;
            Recognizer<Recognizer.Result>[] recognizers = helper.bundle.h;
            SideResult pendingResult = null;
            boolean matched = false;
            boolean stageFound = false;
            // The first staged result decides; otherwise the first pending side result does.
            for (int i = 0; i < recognizers.length; i++) {
                Recognizer.Result result = (Recognizer.Result) helper.resolve(recognizers[i]).c;
                int resultState = result.u();
                if (resultState == 3) {
                    stageFound = true;
                    matched = result instanceof SideResult && ((SideResult) result).getStatus() == 2;
                    break;
                }
                // Results whose u() is 1 are passed over, and only the first CombinedSideResult
                // that qualifies is kept.
                if (resultState != 1 && result instanceof CombinedSideResult && pendingResult == null) {
                    pendingResult = (SideResult) result;
                }
            }
            // Example: for results with u() values 1, 2 and 0, where the second is a
            // CombinedSideResult with status 2, no 3 is seen, pendingResult is the second result,
            // and matched is true.
            if (!stageFound) {
                matched = pendingResult != null && pendingResult.getStatus() == 2;
            }
            if (matched) {
                // PARTIAL and STAGE_SUCCESSFUL show the success dialog and leave rescans alone.
                // SUCCESSFUL shows partial info in STATE_SINGLE and dialog info otherwise, and
                // cancels any queued rescan.
                if (status == RecognitionSuccessType.PARTIAL || status == RecognitionSuccessType.STAGE_SUCCESSFUL) {
                    ui.prepare();
                    showDialog(ui.getSuccessInfo());
                } else if (status == RecognitionSuccessType.SUCCESSFUL) {
                    ui.prepare();
                    showDialog(state == STATE_SINGLE ? ui.getPartialInfo() : ui.getDialogInfo());
                    cancelRescan();
                }
                // Once matched, the upload happens whatever the status, and the return skips the
                // delayed ResultRunnable below.
                resultHandler.upload(getContext(), config.recognizers);
                return;
            }
        }

        // With the overlay on, ResultRunnable is posted only after E delivers an image, and that
        // image is first added to results.
        if (config.showOverlay) {
            recognizerRunnerView.E(new ImageResultListener() {
                @Override
                public void onResult(ScanImage recognitionResult) {
                    results.items.add(recognitionResult);
                    // The status passed on comes from recognizerHelper.currentStatus(), not from
                    // the status argument.
                    RecognitionSuccessType frame = recognizerHelper.currentStatus();
                    long timeout = ui.getDelay();
                    cancelRescan();
                    handler.postDelayed(new ResultRunnable(RecognitionController.this, frame), timeout);
                }
            });
        } else {
            RecognitionSuccessType frame = recognizerHelper.currentStatus();
            long timeout = ui.getDelay();
            cancelRescan();
            handler.postDelayed(new ResultRunnable(this, frame), timeout);
        }
    }

    /**
     * Listener bound to this controller; through it, status callbacks reach ui and failedAttempts.
     */
    public final HostListener callbackListener = new HostListener(new HostCallbackImpl());

    /**
     * Returns a new array of the same length, with each recognizer, in bundle order, passed
     * through recognizerHelper.resolve.
     */
    public final Recognizer<?>[] createRecognizers(com.microblink.entities.recognizers.a_2 recognizerBundle) {
        Recognizer<Recognizer.Result>[] source = recognizerBundle.h;
        Recognizer<?>[] results = new Recognizer<?>[source.length];
        for (int i = 0; i < source.length; i++) {
            results[i] = recognizerHelper.resolve(source[i]);
        }
        return results;
    }
}
