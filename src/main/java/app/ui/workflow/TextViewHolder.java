/*
 * Caches the label and result text views of a list row so an adapter can fill them without
 * repeated findViewById lookups.
 */
package app.ui.workflow;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

public class TextViewHolder extends RecyclerView.ViewHolder {

    public final TextView labelText;
    public final TextView resultText;

    public TextViewHolder(View itemView) {
        super(itemView);
        labelText = itemView.findViewById(R.id.text_view_label);
        resultText = itemView.findViewById(R.id.text_view_result);
    }


}
