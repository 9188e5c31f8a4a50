/*
 * Navigation directions to the nationality screen, carrying an optional adapter_position argument
 * held in a map. getArguments falls back to -1 when no position was stored. The getter, equals,
 * hash and string form read the stored value directly.
 */
package app.applicant.workflow;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.cyneno.spotlite.R;

import java.util.HashMap;

public class NavigateToNationalityAction implements NavDirections {

    public final HashMap arguments = new HashMap();

    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("adapter_position")) {
            int adapterPosition = (Integer) arguments.get("adapter_position");
            __result.putInt("adapter_position", adapterPosition);
        } else {
            // Without a stored position, the bundle still gets adapter_position, set to -1.
            __result.putInt("adapter_position", -1);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.navigate_to_nationality_fragment;
    }

    public int getAdapterPosition() {
        return (int) arguments.get("adapter_position");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        NavigateToNationalityAction that = (NavigateToNationalityAction) object;
        // Two directions differ when only one holds a position; otherwise their positions are
        // compared.
        if (arguments.containsKey("adapter_position") != that.arguments.containsKey("adapter_position")) {
            return false;
        }
      return getAdapterPosition() == that.getAdapterPosition();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: position 3 gives 31*(31*1+3) + actionId, which is 1054 plus the action id.
        result = 31 * result + getAdapterPosition();
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "NavigateToNationalityFragment(actionId=" + getActionId()
                + "){"
                + "adapterPosition=" + getAdapterPosition()
                + "}";
    }
}
