/*
 * Builds the navigation actions for two destinations. Each action keeps its arguments in a HashMap
 * keyed by the Bundle keys, and getArguments() copies them into a Bundle that the navigation
 * library passes on along with getActionId(). The policy action starts empty and is filled through
 * chained setters. The sign-out action receives all three values when it is created. equals and
 * hashCode work from the stored arguments, so two actions built with the same arguments compare
 * equal.
 */
package app.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cyneno.spotlite.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Navigation actions with their arguments.
 */
public class FragmentDirections {

    /**
     * Starts with no arguments set, so calling getArguments() at once yields policy_id 0 and the
     * default string for both text arguments.
     */
    @NonNull
    public static PolicyFragmentAction actionPolicyFragment() {
        return new PolicyFragmentAction();
    }

    /**
     * Unlike the policy action, all three arguments are required here, and the constructor rejects
     * a null sessionId.
     */
    @NonNull
    public static SignOutDialogAction actionSignOutDialog(@NonNull String sessionId,
                                                          boolean isExpired, boolean isMissing) {
        return new SignOutDialogAction(sessionId, isExpired, isMissing);
    }

    /**
     * Holds optional arguments; getArguments() writes defaults for any that were never set.
     */
    public static class PolicyFragmentAction implements NavDirections {
        /**
         * Keys match the Bundle keys. A key is present only after its setter ran, even when the
         * value set was null.
         */
        public final HashMap arguments = new HashMap();

        public PolicyFragmentAction() {
        }

        /**
         * Each setter returns this so that calls can be chained. A later call with the same key
         * replaces the earlier value.
         */
        @NonNull
        public PolicyFragmentAction setPolicyId(int value) {
            arguments.put("policy_id", value);
            return this;
        }

        @NonNull
        public PolicyFragmentAction setLineOfBusiness(String value) {
            arguments.put("line_of_business", value);
            return this;
        }

        @NonNull
        public PolicyFragmentAction setService(String value) {
            arguments.put("service", value);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Example: after only setPolicyId(7), the Bundle holds policy_id 7, and
            // line_of_business and service both hold the default string.
            Bundle result = new Bundle();
            if (arguments.containsKey("policy_id")) {
                int value = (Integer) arguments.get("policy_id");
                result.putInt("policy_id", value);
            } else {
                result.putInt("policy_id", 0);
            }
            // Key presence, not the value, picks the branch: setLineOfBusiness(null) stores the
            // key, so the Bundle gets null instead of the default.
            if (arguments.containsKey("line_of_business")) {
                String value = (String) arguments.get("line_of_business");
                result.putString("line_of_business", value);
            } else {
                result.putString("line_of_business", "dummy");
            }
            if (arguments.containsKey("service")) {
                String value = (String) arguments.get("service");
                result.putString("service", value);
            } else {
                result.putString("service", "dummy");
            }
            return result;
        }

        @Override
        public int getActionId() {
            // Android resource id that the navigation graph uses to find this action.
            return R.id.policy_fragment_action;
        }

        @SuppressWarnings("unchecked")
        public int getPolicyId() {
            return (int) arguments.get("policy_id");
        }

        /**
         * Reads the map, not the Bundle defaults, so an unset string argument reads as null here.
         */
        @SuppressWarnings("unchecked")
        public String getLineOfBusiness() {
            return (String) arguments.get("line_of_business");
        }

        @SuppressWarnings("unchecked")
        public String getService() {
            return (String) arguments.get("service");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            PolicyFragmentAction that = (PolicyFragmentAction) object;
            // Key presence is compared before the values. An action whose service was set to null
            // therefore differs from one where service was never set, even though both
            // getService() calls return null.
            if (arguments.containsKey("policy_id") != that.arguments.containsKey("policy_id")) {
                return false;
            }
            if (getPolicyId() != that.getPolicyId()) {
                return false;
            }
            if (arguments.containsKey("line_of_business") != that.arguments.containsKey("line_of_business")) {
                return false;
            }
            if (getLineOfBusiness() != null ? !getLineOfBusiness().equals(that.getLineOfBusiness()) : that.getLineOfBusiness() != null) {
                return false;
            }
            if (arguments.containsKey("service") != that.arguments.containsKey("service")) {
                return false;
            }
            if (getService() != null ? !getService().equals(that.getService()) : that.getService() != null) {
                return false;
            }
            return true;
        }

        /**
         * Combines the three values and the action id with factor 31. Key presence is left out, so
         * set-to-null and unset give the same hash, which still agrees with equals.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + getPolicyId();
            result = 31 * result + (getLineOfBusiness() != null ? getLineOfBusiness().hashCode() : 0);
            result = 31 * result + (getService() != null ? getService().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "PolicyFragmentAction(actionId=" + getActionId() + "){"
                    + "policyId=" + getPolicyId()
                    + ", lineOfBusiness=" + getLineOfBusiness()
                    + ", service=" + getService()
                    + "}";
        }
    }

    public static class SignOutDialogAction implements NavDirections {
        /**
         * Private and written only in the constructor, so all three keys are always present and
         * every Bundle from getArguments() carries them.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Private, so instances come only from actionSignOutDialog.
         */
        @SuppressWarnings("unchecked")
        private SignOutDialogAction(@NonNull String sessionId, boolean isExpired,
                                    boolean isMissing) {
            // @NonNull is not enforced at runtime, so the check is made here.
            if (sessionId == null) {
                throw new IllegalArgumentException("Argument \"sessionId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("sessionId", sessionId);
            // The booleans are stored boxed as Boolean and are unboxed again by getArguments() and
            // the getters.
            this.arguments.put("isExpired", isExpired);
            this.arguments.put("isMissing", isMissing);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (arguments.containsKey("sessionId")) {
                String value = (String) arguments.get("sessionId");
                result.putString("sessionId", value);
            }
            if (arguments.containsKey("isExpired")) {
                boolean value = (Boolean) arguments.get("isExpired");
                result.putBoolean("isExpired", (boolean) value);
            }
            if (arguments.containsKey("isMissing")) {
                boolean value = (Boolean) arguments.get("isMissing");
                result.putBoolean("isMissing", value);
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.sign_out_dialog_action;
        }

        @SuppressWarnings("unchecked")
        public boolean isExpired() {
            return (boolean) arguments.get("isExpired");
        }

        @SuppressWarnings("unchecked")
        public boolean isMissing() {
            return (boolean) arguments.get("isMissing");
        }

        @SuppressWarnings("unchecked")
        public String getSessionId() {
            return (String) arguments.get("sessionId");
        }

        /**
         * Uses the same presence-then-value comparison as the policy action. The session ids are
         * compared with equals, with null handled on both sides.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            SignOutDialogAction that = (SignOutDialogAction) object;
            if (arguments.containsKey("sessionId") != that.arguments.containsKey("sessionId")) {
                return false;
            }
            if (getSessionId() != null ? !getSessionId().equals(that.getSessionId()) : that.getSessionId() != null) {
                return false;
            }
            if (arguments.containsKey("isExpired") != that.arguments.containsKey("isExpired")) {
                return false;
            }
            if (isExpired() != that.isExpired()) {
                return false;
            }
            if (arguments.containsKey("isMissing") != that.arguments.containsKey("isMissing")) {
                return false;
            }
            if (isMissing() != that.isMissing()) {
                return false;
            }
            return true;
        }

        /**
         * For sessionId "a", isExpired true and isMissing false: 31+97=128, 128*31+1=3969,
         * 3969*31=123039, then 123039*31=3814209 plus the action id.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getSessionId() != null ? getSessionId().hashCode() : 0);
            result = 31 * result + (isExpired() ? 1 : 0);
            result = 31 * result + (isMissing() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "SignOutDialogAction(actionId=" + getActionId() + "){"
                    + "sessionId=" + getSessionId()
                    + ", isExpired=" + isExpired()
                    + ", isMissing=" + isMissing()
                    + "}";
        }
    }
}
