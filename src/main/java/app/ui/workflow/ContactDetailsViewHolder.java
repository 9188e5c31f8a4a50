/*
 * Holds a recycler view row for the contact details heading and looks up its title text view once,
 * when the holder is created.
 */
package app.ui.workflow;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

public class ContactDetailsViewHolder extends RecyclerView.ViewHolder {

    public final TextView contactDetailsTitle;

    public ContactDetailsViewHolder(View itemView) {
        super(itemView);
        contactDetailsTitle = itemView.findViewById(R.id.contact_details_title);
    }

}
