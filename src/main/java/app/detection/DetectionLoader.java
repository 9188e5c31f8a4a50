package app.detection;

import app.vision.f_2;

import androidx.annotation.RecentlyNonNull;

/**
 * Only passes the source and listener to the superclass and adds no behaviour of its own.
 */
public class DetectionLoader extends a7.b_2<Detection> {
    public DetectionLoader(@RecentlyNonNull a7.a_2<Detection> source, @RecentlyNonNull f_2<Detection> listener) {
        super(source, listener);
    }
}
