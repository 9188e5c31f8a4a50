/*
 * Row holder for a control profile list item; it looks up the item's text view once, so binding
 * code can set it directly.
 */
package app.ui.workflow;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

public class ControlProfileItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView controlProfileText;

    public ControlProfileItemViewHolder(View itemView) {
        super(itemView);

        controlProfileText = itemView.findViewById(R.id.control_profile_item_text);
    }
}
