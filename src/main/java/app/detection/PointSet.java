/*
 * Takes an array of points and a type but keeps neither in a field.
 */
package app.detection;

import android.graphics.PointF;

import androidx.annotation.RecentlyNonNull;

public final class PointSet {

    public PointSet(@RecentlyNonNull PointF[] points, int type) {
    }
}
