/*
 * Renders a list of SettingsItem rows, building every row in code as a vertical layout holding a
 * title, a text and a picker, then hiding the parts the item's type does not use. The item type is
 * also the view type, but every holder has the same three views, so only the binding step decides
 * what is shown. Submitted lists are diffed by object identity, so a row is reused only for the
 * very same item object.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import data.SettingsItem;

/**
 * Shows the settings rows: headers, title and value rows, and title and picker rows.
 */
public class AppSettingsAdapter extends ListAdapter<SettingsItem, AppSettingsAdapter.SettingsHolder> {

    /**
     * Both checks compare references, so an item that is equal in content but is a different
     * object counts as removed and re-added.
     */
    public static final DiffUtil.ItemCallback<SettingsItem> DIFF = new DiffUtil.ItemCallback<SettingsItem>() {
        @Override
        public boolean areItemsTheSame(SettingsItem oldItem, SettingsItem newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(SettingsItem oldItem, SettingsItem newItem) {
            return oldItem == newItem;
        }
    };

    public AppSettingsAdapter() {
        super(DIFF);
    }

    @Override
    public int getItemViewType(int position) {
        // Type values pass straight through as view types; onCreateViewHolder builds the same row
        // for all of them.
        return getItem(position).type;
    }

    @Override
    public SettingsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 16 density-independent pixels to pixels: at density 2.0 this gives 32 px on the
        // sides and 16 px at the top and bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        TextView title = new TextView(context);
        TextView text = new TextView(context);
        Spinner picker = new Spinner(context);
        row.addView(title);
        row.addView(text);
        row.addView(picker);
        return new SettingsHolder(row, title, text, picker);
    }

    @Override
    public void onBindViewHolder(SettingsHolder holder, int position) {
        SettingsItem item = getItem(position);
        // Type 0 hides the title and draws the text bold, type 3 swaps the text for the picker,
        // and any other type shows the title and plain text.
        holder.title.setVisibility(item.type == 0 ? View.GONE : View.VISIBLE);
        holder.title.setText(item.title);
        holder.text.setText(item.text);
        holder.text.setTypeface(null, item.type == 0 ? Typeface.BOLD : Typeface.NORMAL);
        holder.text.setVisibility(item.type == 3 ? View.GONE : View.VISIBLE);
        holder.picker.setVisibility(item.type == 3 ? View.VISIBLE : View.GONE);
        // With null options the spinner keeps its current adapter, which for a recycled row is the
        // one from its previous item.
        if (item.type == 3 && item.options != null) {
            holder.picker.setAdapter(new ArrayAdapter<>(holder.itemView.getContext(), android.R.layout.simple_spinner_dropdown_item, item.options));
        }
    }

    public static class SettingsHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView text;
        public final Spinner picker;

        public SettingsHolder(View itemView, TextView title, TextView text, Spinner picker) {
            super(itemView);
            this.title = title;
            this.text = text;
            this.picker = picker;
        }
    }
}
