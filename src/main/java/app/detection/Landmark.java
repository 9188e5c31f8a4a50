/*
 * Pairs a point with an integer kind in final fields, though the PointF itself is held as passed.
 */
package app.detection;

import android.graphics.PointF;

import androidx.annotation.RecentlyNonNull;

public final class Landmark {
    public final PointF position;

    public final int kind;

    public Landmark(@RecentlyNonNull PointF position, int kind) {
        this.position = position;
        this.kind = kind;
    }
}
