/*
 * A plain view holder for a child row, adding nothing to RecyclerView.ViewHolder.
 */
package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
