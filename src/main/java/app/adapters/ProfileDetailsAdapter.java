/*
 * Lists profile detail entries and shows each entry's type text. Entries whose sort order is 4 are
 * drawn as headers that cannot be clicked. Taps on every other row are published through the
 * selection subject, which callers subscribe to.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.workflow.ControlProfileItemViewHolder;
import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ProfileDetailsEntry;
import io.reactivex.subjects.PublishSubject;

public class ProfileDetailsAdapter extends ListAdapter<ProfileDetailsEntry, RecyclerView.ViewHolder> {

    public static final DiffUtil.ItemCallback<ProfileDetailsEntry> DIFF_CALLBACK = new DiffUtil.ItemCallback<ProfileDetailsEntry>() {
        @Override
        public boolean areContentsTheSame(@NonNull ProfileDetailsEntry oldItem, @NonNull ProfileDetailsEntry newItem) {
            // Items are matched by description, and their contents by the type text, the only
            // field shown, so a changed type rebinds a matched row in place.
            return oldItem.type.equals(newItem.type);
        }
        @Override
        public boolean areItemsTheSame(@NonNull ProfileDetailsEntry oldItem, @NonNull ProfileDetailsEntry newItem) {
            return oldItem.description.equals(newItem.description);
        }
    };

    public final PublishSubject<ProfileDetailsEntry> selection = PublishSubject.create();


    public ProfileDetailsAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public int getItemViewType(int position) {
        int  type;

        // Sort order 4 marks a header with type 0; every other value gives type 1, a clickable
        // row.
        type = getItem(position).sortOrder == 4 ?  0 : 1;

        return type;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        ProfileDetailsEntry profileDetailsEntry = getItem(position);
        ((ControlProfileItemViewHolder)holder).controlProfileText.setText(profileDetailsEntry.type);

        // A new listener is attached on each bind so it holds the current entry. Header holders
        // are reused only for headers, so they never get one.
        if(holder.getItemViewType() == 1) {
            ((ControlProfileItemViewHolder)holder).itemView.setOnClickListener(new ProfileClickListener(this, profileDetailsEntry));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ControlProfileItemViewHolder viewHolder;
        View listItemView;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Both layouts use the same holder class; only the inflated layout depends on the type.
        switch (viewType) {
            case 0:
                listItemView = (layoutInflater.inflate(R.layout.control_profile_item_header, parent, false));
                viewHolder = new ControlProfileItemViewHolder(listItemView);
                break;
            default:
                listItemView = (layoutInflater.inflate(R.layout.control_profile_item, parent, false));
                viewHolder = new ControlProfileItemViewHolder(listItemView);
                break;
        }
        return viewHolder;
    }



}
