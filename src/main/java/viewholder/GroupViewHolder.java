/*
 * Registers itself as the row's click listener; the GroupClickListener is assigned later, and
 * clicks before that are dropped.
 */
package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listener.GroupClickListener;

/**
 * A group header row; a click on it is handed to the listener with the row's flat position.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public GroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The adapter position can be RecyclerView.NO_POSITION while layout is pending; it is
            // passed on unchecked.
            listener.onGroupClick(getAdapterPosition());
        }
    }
}
