/*
 * Holds a settings row with a title and a switch, and opens the app's private preferences file
 * named by the SRPrefFile string resource. Switch changes go to a SwitchCheckListener given this
 * holder and 0, through which it can reach the public preferences and settingKey fields.
 */
package app.ui.workflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

public class SwitchViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleText;
    public final SwitchCompat toggleSwitch;

    public final SharedPreferences preferences;
    /**
     * Not assigned here; the binder must set it for each row.
     */
    public String settingKey;


    public SwitchViewHolder(View itemView)
    {
        super(itemView);

        this.titleText = itemView.findViewById(R.id.settings_item_text_key);
        this.toggleSwitch = itemView.findViewById(R.id.settings_switch);

        preferences = itemView.getContext().getSharedPreferences(
                itemView.getContext().getString(R.string.SRPrefFile),
                Context.MODE_PRIVATE
        );

        toggleSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 0));

    }

}
