/*
 * Typed arguments for the control standards dialog. fromBundle reads the required profileEntry
 * from a navigation bundle into a map. The getter, equality, hash and string form all work from
 * that one map entry.
 */
package app.applicant.workflow;

import android.os.Bundle;
import android.os.Parcelable;

import com.cyneno.spotlite.models.objects.ProfileDetailsEntry;

import java.io.Serializable;
import java.util.HashMap;

public class ControlStandardsDialogArgs {
    public final HashMap arguments = new HashMap();

    public static ControlStandardsDialogArgs fromBundle(Bundle bundle) {
        ControlStandardsDialogArgs result = new ControlStandardsDialogArgs();
        // Setting the class loader lets the bundle unmarshal ProfileDetailsEntry when it reads the
        // stored value.
        bundle.setClassLoader(ControlStandardsDialogArgs.class.getClassLoader());
        // A missing key is an error because the argument has no default value.
        if (!bundle.containsKey("profileEntry")) {
            throw new IllegalArgumentException("Required argument \"profileEntry\" is missing and does not have an android:defaultValue");
        } else {
          // The entry type must be Parcelable or Serializable to travel in a bundle; otherwise an
          // UnsupportedOperationException is thrown.
          if (Parcelable.class.isAssignableFrom(ProfileDetailsEntry.class) || Serializable.class.isAssignableFrom(ProfileDetailsEntry.class)) {
            ProfileDetailsEntry profileEntry = (ProfileDetailsEntry) bundle.get("profileEntry");
            // A key that is present but holds null is rejected too, so a successful result always
            // holds a non-null entry.
            if (profileEntry == null) {
              throw new IllegalArgumentException("Argument \"profileEntry\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("profileEntry", profileEntry);
          } else {
                throw new UnsupportedOperationException(ProfileDetailsEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    public ProfileDetailsEntry getProfileEntry() {
        return (ProfileDetailsEntry) arguments.get("profileEntry");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ControlStandardsDialogArgs that = (ControlStandardsDialogArgs) object;
        // Two instances differ if only one holds the key. Otherwise the entries are compared with
        // equals, and two nulls count as equal.
        if (arguments.containsKey("profileEntry") != that.arguments.containsKey("profileEntry")) {
            return false;
        }
        if (getProfileEntry() != null ? !getProfileEntry().equals(that.getProfileEntry()) : that.getProfileEntry() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The hash is 31 plus the entry's hash, or just 31 for a null entry, which matches equals.
        result = 31 * result + (getProfileEntry() != null ? getProfileEntry().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ControlStandardsDialogArgs{"
                + "profileEntry=" + getProfileEntry()
                + "}";
    }
}
