/*
 * Navigation directions for the action from the control standards fragment to its dialog, carrying
 * one required ProfileDetailsEntry argument. The constructor stores the entry in the arguments map
 * and getArguments copies it into a Bundle for the navigation component. equals, hashCode and
 * toString derive from the entry and the fixed action id.
 */
package app.ui.navigation;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.media.a_2;

import androidx.navigation.NavDirections;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ProfileDetailsEntry;

import java.io.Serializable;
import java.util.HashMap;

public class ControlStandardsDialogAction implements NavDirections {
    /**
     * Argument store keyed by name; getArguments, equals and hashCode all read "profileEntry" from it.
     */
    public final HashMap arguments = new HashMap();

    public ControlStandardsDialogAction(ProfileDetailsEntry profileEntry) {
        // A null entry is rejected here, so entries set through this constructor are non-null.
        if (profileEntry == null) {
            throw new IllegalArgumentException("Argument \"profileEntry\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("profileEntry", profileEntry);
        }
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("profileEntry")) {
            ProfileDetailsEntry profileEntry = (ProfileDetailsEntry) this.arguments.get("profileEntry");
            // The branch depends only on the declared type, not on the instance, so the same
            // branch runs on every call; a null entry also goes into the Parcelable slot. A type
            // that is neither Parcelable nor Serializable fails at call time rather than at
            // compile time.
            if (Parcelable.class.isAssignableFrom(ProfileDetailsEntry.class) || profileEntry == null) {
                result.putParcelable("profileEntry", Parcelable.class.cast(profileEntry));
            } else {
                if (!Serializable.class.isAssignableFrom(ProfileDetailsEntry.class)) {
                    throw new UnsupportedOperationException(ProfileDetailsEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                result.putSerializable("profileEntry", Serializable.class.cast(profileEntry));
            }
        }

        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_control_standards_fragment_to_control_standards_dialog;
    }

    public ProfileDetailsEntry getProfileEntry() {
        return (ProfileDetailsEntry) this.arguments.get("profileEntry");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && ControlStandardsDialogAction.class == object.getClass()) {
            ControlStandardsDialogAction that = (ControlStandardsDialogAction) object;
            if (this.arguments.containsKey("profileEntry") != that.arguments.containsKey("profileEntry")) {
                return false;
            } else {
                return this.getProfileEntry() != null ? this.getProfileEntry().equals(that.getProfileEntry()) : that.getProfileEntry() == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null entry hashes as 0, consistent with equals treating two null entries as equal.
        int profileEntryHash = 0;
        if (this.getProfileEntry() != null) {
            profileEntryHash = this.getProfileEntry().hashCode();
        }

        return a_2.g(profileEntryHash, 31, 31, R.id.action_control_standards_fragment_to_control_standards_dialog);
    }

    @Override
    public String toString() {
        String returnValue = a_2.o("ActionControlStandardsFragmentToControlStandardsDialog(actionId=", R.id.action_control_standards_fragment_to_control_standards_dialog, "){profileEntry=").append(this.getProfileEntry()).append("}").toString();
        return returnValue;
    }
}
