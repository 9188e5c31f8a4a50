/*
 * Row holder that looks up its single text view once, when created, so the adapter can set its
 * text directly.
 */
package app.ui.workflow;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

public class MicroBlinkTextViewHolder extends RecyclerView.ViewHolder {

    public TextView microBlinkText;

    public MicroBlinkTextViewHolder(View itemView) {
        super(itemView);

        microBlinkText = itemView.findViewById(R.id.micro_blink_text);
    }
}
