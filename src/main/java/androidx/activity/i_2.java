/*
 * Inflates a layout using the context of one view group, while sizing it against, and optionally
 * attaching it to, a parent that may be a different group.
 */
package androidx.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's shared layout inflation for list rows.
 */
public final class i_2 {
    public static View l(ViewGroup contextView, int layout, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(contextView.getContext()).inflate(layout, parent, attach);
    }
}
