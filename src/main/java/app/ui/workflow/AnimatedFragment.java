/*
 * Row holder that looks up the caption view once, when the row is created, so binding a row only
 * needs to set its text.
 */
package app.ui.workflow;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

/** Selfie row of the profile list; the caption shows the selfie's status. */
public class AnimatedFragment extends RecyclerView.ViewHolder {
    public final TextView captionView;

    public AnimatedFragment(View view) {
        super(view);
        captionView = view.findViewById(R.id.selfie_image_caption);
    }
}
