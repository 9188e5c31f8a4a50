/*
 * Navigation directions back to the list screen that carry an optional adapter position. The
 * constructor records the position only when it is non-null, and getArguments copies it into a
 * fresh Bundle under the same key. A null position therefore yields an empty Bundle rather than a
 * stored null.
 */
package workflow;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.cyneno.spotlite.R;

import java.util.HashMap;

/**
 * Returns from the modify data screen to the second workflow list, with the position to scroll to.
 */
public class ModifyAction implements NavDirections {

    public final HashMap arguments = new HashMap();

    public ModifyAction(Integer adapterPosition) {
        if (adapterPosition != null) {
            arguments.put("adapter_position", adapterPosition);
        }
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (arguments.containsKey("adapter_position")) {
            result.putInt("adapter_position", (Integer) arguments.get("adapter_position"));
        }
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.applicant_second_work_flow_fragment;
    }
}
