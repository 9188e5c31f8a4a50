/*
 * Lists country names from CountryInfo items and, when a name is tapped, opens a nationality
 * picker dialog over the hosting fragment. The tap handler casts the constructor's callback to
 * NationalityFragment, so that callback must be that fragment. The handler stores the tapped
 * position as the view model's step value and reads the view model's current country list. It then
 * passes that list to the dialog and makes the fragment the dialog's callbacks.
 */
package app.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.applicant.workflow.NationalityListFragment;
import app.listeners.NationalityCallback;
import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.addresses.CountryInfo;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.NationalityFragment;

import java.util.ArrayList;

public class NationalityAdapter extends ListAdapter<CountryInfo, RecyclerView.ViewHolder> {

    public final NationalityCallback listener;

    public static final DiffUtil.ItemCallback<CountryInfo> DIFF_CALLBACK = new DiffUtil.ItemCallback<CountryInfo>() {
        @Override
        public boolean areItemsTheSame(@NonNull CountryInfo oldItem, @NonNull CountryInfo newItem) {
            // Items match when both code and name are equal, and both getters must return non-null
            // values.
            return oldItem.getCode().equals(newItem.getCode()) && oldItem.getName().equals(newItem.getName());
        }
        @Override
        public boolean areContentsTheSame(@NonNull CountryInfo oldItem, @NonNull CountryInfo newItem) {
            return oldItem.equals(newItem);
        }
    };

    public NationalityAdapter(NationalityCallback listener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountryInfo item = getItem(position);
        ((NationalityViewHolder)holder).nameView.setText(item.getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = (layoutInflater.inflate(R.layout.nationality_item, parent, false));
        return new NationalityViewHolder(view);
    }


    public class NationalityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView nameView;

        public NationalityViewHolder(View view){
            super(view);
            nameView = view.findViewById(R.id.nationality_item_text_view);
            nameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            NationalityCallback callback = listener;
            // The position is stored as the step value before the dialog opens. It is
            // RecyclerView.NO_POSITION, which is -1, if the row has no current position at that
            // moment.
            int position = getAdapterPosition();
            NationalityFragment fragment = (NationalityFragment) callback;
            fragment.viewModel.getStepLive().setValue(position);
            fragment.requireActivity().getSupportFragmentManager();
            // The raw cast works only if the country list is an ArrayList or null. The list is
            // passed to the dialog under the nations key, with an empty nationality ID.
            ArrayList<CountryInfo> nations = (ArrayList) fragment.viewModel.getCountriesLive().getValue();
            // Open the nationality picker dialog with the current list
            NationalityListFragment dialog = new NationalityListFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("nations", nations);
            bundle.putString("nationalityID", "");
            dialog.setArguments(bundle);
            // The dialog can be dismissed with back, and it reports back to the fragment through
            // its callbacks field.
            dialog.setCancelable(true);
            dialog.callbacks = fragment;
            dialog.show(fragment.requireActivity().getSupportFragmentManager(), "nationalityDialog");
        }
    }

}
