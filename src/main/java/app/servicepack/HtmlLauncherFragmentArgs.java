/*
 * Turns a navigation Bundle into a map holding policy_id, line_of_business and service, filling
 * defaults for absent keys, and reads them back through typed getters. Equality, hashing and
 * toString use those three values, so two instances built from equivalent bundles compare equal.
 */
package app.servicepack;

import android.os.Bundle;

import java.util.HashMap;

public class HtmlLauncherFragmentArgs {

    /**
     * Raw map keyed by argument name. The getters cast and unbox its entries, so getPolicyId
     * throws if policy_id is absent, as it is on an instance not filled by fromBundle.
     */
    public final HashMap values = new HashMap();

    public static HtmlLauncherFragmentArgs fromBundle(Bundle bundle) {
        HtmlLauncherFragmentArgs htmlLauncherFragmentArgs = new HtmlLauncherFragmentArgs();
        // Sets the class loader before any read so the Bundle unparcels its contents with this
        // class's loader.
        bundle.setClassLoader(HtmlLauncherFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("policy_id")) {
            int i = bundle.getInt("policy_id");
            htmlLauncherFragmentArgs.values.put("policy_id", i);
        } else {
            htmlLauncherFragmentArgs.values.put("policy_id", 0);
        }
        if (bundle.containsKey("line_of_business")) {
            String string = bundle.getString("line_of_business");
            // A key present with a null value throws, while an absent key falls back to the string
            // dummy below; service follows the same rule.
            if (string == null) {
                throw new IllegalArgumentException(
                        "Argument \"line_of_business\" is marked as non-null but was passed a null value.");
            }
            htmlLauncherFragmentArgs.values.put("line_of_business", string);
        } else {
            htmlLauncherFragmentArgs.values.put("line_of_business", "dummy");
        }
        if (bundle.containsKey("service")) {
            String service = bundle.getString("service");
            if (service == null) {
                throw new IllegalArgumentException(
                        "Argument \"service\" is marked as non-null but was passed a null value.");
            }
            htmlLauncherFragmentArgs.values.put("service", service);
        } else {
            htmlLauncherFragmentArgs.values.put("service", "dummy");
        }
        return htmlLauncherFragmentArgs;
    }

    public String getLineOfBusiness() {
        return (String) this.values.get("line_of_business");
    }

    public int getPolicyId() {
        return (Integer) this.values.get("policy_id");
    }

    public String getService() {
        return (String) this.values.get("service");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || HtmlLauncherFragmentArgs.class != obj.getClass()) {
            return false;
        }
        HtmlLauncherFragmentArgs htmlLauncherFragmentArgs = (HtmlLauncherFragmentArgs) obj;
        // Presence of each key is compared before its value. fromBundle puts all three keys, so
        // these checks matter only when the public map was changed directly.
        if (this.values.containsKey("policy_id") != htmlLauncherFragmentArgs.values.containsKey(
                "policy_id")) {
            return false;
        }
        if (getPolicyId() != htmlLauncherFragmentArgs.getPolicyId()) {
            return false;
        }
        if (this.values.containsKey("line_of_business")
                != htmlLauncherFragmentArgs.values.containsKey("line_of_business")) {
            return false;
        }
        if (getLineOfBusiness() != null
                ? !getLineOfBusiness().equals(htmlLauncherFragmentArgs.getLineOfBusiness())
                : htmlLauncherFragmentArgs.getLineOfBusiness() != null) {
            return false;
        }
        if (this.values.containsKey("service") != htmlLauncherFragmentArgs.values.containsKey(
                "service")) {
            return false;
        }
        return getService() != null
                ? getService().equals(htmlLauncherFragmentArgs.getService())
                : htmlLauncherFragmentArgs.getService() == null;
    }

    public int hashCode() {
        // Example: policy id 5 with both strings null gives ((5 + 31) * 31 + 0) * 31 + 0 = 34596.
        // Equal instances hash the same because the same three values feed both methods.
        return ((((getPolicyId() + 31) * 31) + (getLineOfBusiness() != null
                ? getLineOfBusiness().hashCode() : 0)) * 31) + (getService() != null
                ? getService().hashCode() : 0);
    }

    public String toString() {
        return "HtmlLauncherFragmentArgs{policyId=" + getPolicyId() + ", lineOfBusiness="
                + getLineOfBusiness() + ", service=" + getService() + "}";
    }
}
