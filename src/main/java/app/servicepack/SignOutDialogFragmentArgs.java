/*
 * Reads the sessionId, isExpired and isMissing navigation arguments from a Bundle into a map,
 * requiring all three, and exposes them through typed getters. Equality, hashing and toString are
 * built from those three values.
 */
package app.servicepack;

import android.os.Bundle;

import java.util.HashMap;

public class SignOutDialogFragmentArgs {

    public final HashMap values = new HashMap();

    public static SignOutDialogFragmentArgs fromBundle(Bundle bundle) {
        SignOutDialogFragmentArgs signOutDialogFragmentArgs = new SignOutDialogFragmentArgs();
        // Sets the class loader before reading so the Bundle unparcels with this class's loader.
        bundle.setClassLoader(SignOutDialogFragmentArgs.class.getClassLoader());
        // Checks run in the order sessionId, isExpired, isMissing, so a bundle lacking all three
        // reports sessionId. A sessionId key holding null also throws.
        if (bundle.containsKey("sessionId")) {
            String string = bundle.getString("sessionId");
            if (string == null) {
                throw new IllegalArgumentException(
                        "Argument \"sessionId\" is marked as non-null but was passed a null value.");
            }
            signOutDialogFragmentArgs.values.put("sessionId", string);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"sessionId\" is missing and does not have an android:defaultValue");
        }
        if (!bundle.containsKey("isExpired")) {
            throw new IllegalArgumentException(
                    "Required argument \"isExpired\" is missing and does not have an android:defaultValue");
        }
        // The key is known to be present here, so getBoolean returns the stored value rather than
        // its false default.
        signOutDialogFragmentArgs.values.put("isExpired", bundle.getBoolean("isExpired"));
        if (!bundle.containsKey("isMissing")) {
            throw new IllegalArgumentException(
                    "Required argument \"isMissing\" is missing and does not have an android:defaultValue");
        }
        signOutDialogFragmentArgs.values.put("isMissing", bundle.getBoolean("isMissing"));
        return signOutDialogFragmentArgs;
    }

    public boolean getIsExpired() {
        // Unboxing throws if the map lacks the key, which happens on an instance not filled by
        // fromBundle.
        return (Boolean) this.values.get("isExpired");
    }

    public boolean getIsMissing() {
        return (Boolean) this.values.get("isMissing");
    }

    public String getSessionId() {
        return (String) this.values.get("sessionId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SignOutDialogFragmentArgs.class != obj.getClass()) {
            return false;
        }
        SignOutDialogFragmentArgs signOutDialogFragmentArgs = (SignOutDialogFragmentArgs) obj;
        // Key presence is compared before each value, and sessionId uses equals, with null
        // matching only null.
        if (this.values.containsKey("sessionId") != signOutDialogFragmentArgs.values.containsKey(
                "sessionId")) {
            return false;
        }
        if (getSessionId() != null
                ? !getSessionId().equals(signOutDialogFragmentArgs.getSessionId())
                : signOutDialogFragmentArgs.getSessionId() != null) {
            return false;
        }
        if (this.values.containsKey("isExpired") != signOutDialogFragmentArgs.values.containsKey(
                "isExpired")) {
            return false;
        }
        if (getIsExpired() != signOutDialogFragmentArgs.getIsExpired()) {
            return false;
        }
        if (this.values.containsKey("isMissing") != signOutDialogFragmentArgs.values.containsKey(
                "isMissing")) {
            return false;
        }
        return getIsMissing() == signOutDialogFragmentArgs.getIsMissing();
    }

    public int hashCode() {
        // Example: sessionId null, isExpired true and isMissing false give ((0 + 31) * 31 + 1) *
        // 31 + 0 = 29822.
        return (((((getSessionId() != null ? getSessionId().hashCode() : 0) + 31) * 31) + (getIsExpired()
                ? 1 : 0)) * 31) + (getIsMissing() ? 1 : 0);
    }

    public String toString() {
        // For session abc, expired and not missing, this builds
        // SignOutDialogFragmentArgs{sessionId=abc, isExpired=true, isMissing=false}.
        StringBuilder builder = new StringBuilder("SignOutDialogFragmentArgs{sessionId=");
        builder.append(getSessionId());
        builder.append(", isExpired=");
        builder.append(getIsExpired());
        builder.append(", isMissing=");
        builder.append(getIsMissing());
        builder.append("}");
        return builder.toString();
    }
}
