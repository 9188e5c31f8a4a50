/*
 * Detection processor that publishes one BlinkState each time onFocusSelected or processFocused
 * hands it the focused face.
 */
package views;

import androidx.annotation.RecentlyNonNull;

import app.detection.Detection;
import app.form.BlinkState;
import app.vision.DetectionProcessor;
import app.vision.Detector;
import io.reactivex.subjects.PublishSubject;

/**
 * Turns each frame's focused face into a BlinkState, telling which eyes are open.
 */
public class FaceEventProcessor extends DetectionProcessor<Detection> {
    /**
     * Only a probability strictly above this counts as open, so exactly 0.5 reads as closed.
     */
    public static final float EYE_OPEN_PROBABILITY = 0.5f;

    /**
     * A PublishSubject, so subscribers miss states emitted before they subscribe.
     */
    public final PublishSubject<BlinkState> events = PublishSubject.create();

    @Override
    public void onFocusSelected(int trackId, @RecentlyNonNull Detection face) {
        emit(face);
    }

    @Override
    public void processFocused(@RecentlyNonNull Detector.Detections<Detection> detections, @RecentlyNonNull Detection face) {
        emit(face);
    }

    public void emit(Detection face) {
        BlinkState state = new BlinkState();
        // confidence drives the left eye and secondaryConfidence the right.
        state.leftEye = face.confidence > EYE_OPEN_PROBABILITY;
        state.rightEye = face.secondaryConfidence > EYE_OPEN_PROBABILITY;
        events.onNext(state);
    }
}
