/*
 * Shows a vertical list of businesses, each row a map with a name and an optional services list
 * drawn as a nested horizontal RecyclerView that snaps to items. All nested lists share one view
 * pool, so service rows scrolled out of one business can be reused in another. When a service is
 * chosen in a nested list, the choice reaches the row's holder as a BusinessCallback. The holder
 * passes it to this adapter's listener, which must be set before any selection is made.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.listeners.BusinessCallback;
import com.cyneno.spotlite.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BusinessAdapter extends ListAdapter<Map<String, Object>, RecyclerView.ViewHolder> {

    /**
     * Read when a service is selected, not when a row is bound, so it can be assigned after
     * binding, but it must be non-null by the first selection.
     */
    public BusinessCallback listener;


    /**
     * Every nested services list uses this pool, so child view holders are pooled across all
     * business rows rather than kept per row.
     */
    public final RecyclerView.RecycledViewPool viewPool =
            new RecyclerView.RecycledViewPool();
    public BusinessAdapter() {
        super(DIFF_CALLBACK);
    }

    public static final DiffUtil.ItemCallback<Map<String, Object>> DIFF_CALLBACK = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean areItemsTheSame(@NonNull Map<String, Object> oldItem, @NonNull Map<String, Object> newItem) {
            // Rows are matched by name and code together, so a renamed row counts as removed and
            // reinserted, and two maps that lack both keys match each other.
            return Objects.equals(oldItem.get("name"), newItem.get("name")) && Objects.equals(oldItem.get("code"), newItem.get("code"));
        }

        @Override
        public boolean areContentsTheSame(@NonNull Map<String, Object> oldUser, @NonNull Map<String, Object> newUser) {
            // Contents are compared by keys and values, so any changed value triggers a rebind.
            return Objects.equals(oldUser, newUser);
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = (layoutInflater.inflate(R.layout.nested_recycler_parent_item_businesses, parent, false));
        final BusinessViewHolder viewHolder;
        viewHolder = new BusinessViewHolder(view);
        // The pool, the horizontal layout manager and the snap helper are set up once per holder
        // here rather than on each bind, so a recycled holder keeps them.
        viewHolder.servicesList.setRecycledViewPool(viewPool);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(parent.getContext(),
                RecyclerView.HORIZONTAL, false);
        viewHolder.servicesList.setLayoutManager(linearLayoutManager);
        viewHolder.servicesList.setHasFixedSize(true);
        new LinearSnapHelper().attachToRecyclerView(viewHolder.servicesList);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Map<String, Object> item = getItem(position);
        BusinessViewHolder viewHolder = (BusinessViewHolder) holder;
        if(item.containsKey("name")) {
            viewHolder.businessName.setText((CharSequence)item.get("name"));
        } else {
            // Used only when the name key is absent; a name key mapped to null goes through the
            // cast above and shows empty text.
            viewHolder.businessName.setText("Line of Business");
        }
        // A new services adapter is built on every bind; rows without services clear the adapter
        // of a recycled holder.
        if(item.containsKey("services")) {

            // The nested adapter receives the whole business map, and the holder is set as its
            // selection listener so choices come back through onServiceSelected.
            ServicesAdapter servicesAdapter = new ServicesAdapter(item);
            servicesAdapter.selectionListener = viewHolder;
            Objects.requireNonNull(viewHolder.servicesList);
            viewHolder.servicesList.setAdapter(servicesAdapter);
            // The services value is cast to a list of maps without a check, so it must hold that
            // type.
            servicesAdapter.submitList((List<Map<String, Object>>) item.get("services"));
        } else {
            viewHolder.servicesList.setAdapter(null);
        }

    }

    public class BusinessViewHolder extends RecyclerView.ViewHolder implements  BusinessCallback {
        public final RecyclerView servicesList;
        public final TextView businessName;
        public BusinessViewHolder(View itemView) {
            super(itemView);
            servicesList = itemView.findViewById(R.id.recycler_view_child);
            businessName = itemView.findViewById(R.id.line_of_business);


        }

        @Override
        public void onServiceSelected(String lineOfBusiness, String service, boolean defaultToWebsite, String category) {
           // Passes the arguments unchanged to the outer adapter's listener, so every nested
           // services adapter reports to the same callback.
           listener.onServiceSelected(lineOfBusiness, service, defaultToWebsite, category);
        }
    }

}
