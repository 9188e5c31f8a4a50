/*
 * Group header row for one address, holding its name, current-address text and a remove button,
 * plus a title read from resources.
 */
package app.ui.workflow;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.cyneno.spotlite.R;

import app.adapters.SectionAdapter;

public class SectionHeaderViewHolder extends viewholder.GroupViewHolder {

    public String holderTitle;

    public final TextView nameView;
    public final TextView currentAddressView;
    public final AppCompatButton removeButton;


    public SectionAdapter addressModel;

    public int addressIndex;

    public SectionHeaderViewHolder(View view) {
        super(view);

        nameView = view.findViewById(R.id.list_item_address_name);
        currentAddressView = view.findViewById(R.id.list_item_current_address);
        removeButton = view.findViewById(R.id.remove_button);
        holderTitle = view.getResources().getString(R.string.address_group_holder_title);
        // The remove button uses ContinueClickHandler code 0, which reads addressModel and
        // addressIndex at click time, so both must be set before the button is pressed.
        removeButton.setOnClickListener(new ContinueClickHandler(this,0));


    }



}
