/*
 * Gives the adapter's first item a top gap and gives every other item no offset.
 */
package app.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * a decoration that adds spacing above the first item of the RecyclerView
 */
public class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public TopSpacingDecoration(Context context) {
        // Converted to pixels once here and truncated to int; at density 2.0, 8 dp gives 16 px.
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        int position = (viewHolder != null) ? viewHolder.getAbsoluteAdapterPosition() : -1;
        // NO_POSITION (-1), as for a missing holder or a removed item, gets no offset.
        if (position == -1) return;
        if (position == 0) {
            outRect.top = spacing;
        }
    }
}
