/*
 * Reads the required "weburl" string from a navigation argument bundle and returns it through
 * getWeburl. It throws IllegalArgumentException when the key is absent or its value is null.
 */
package app.applicant.workflow;

import android.os.Bundle;

import java.util.HashMap;

public class WebProviderFragmentArgs {
    public final HashMap arguments = new HashMap();

    public static WebProviderFragmentArgs fromBundle(Bundle bundle) {
        WebProviderFragmentArgs result = new WebProviderFragmentArgs();
        // The class loader is set before any read, so parcelable values in the bundle can be
        // unpacked.
        bundle.setClassLoader(WebProviderFragmentArgs.class.getClassLoader());
        // A key that is present with a null value passes this check and is rejected by the next
        // one.
        if (!bundle.containsKey("weburl")) {
            throw new IllegalArgumentException("Required argument \"weburl\" is missing and does not have an android:defaultValue");
        }
        String weburl = bundle.getString("weburl");
        if (weburl == null) {
            throw new IllegalArgumentException("Argument \"weburl\" is marked as non-null but was passed a null value.");
        }
        result.arguments.put("weburl", weburl);
        return result;
    }

    public String getWeburl() {
        // Never null for an instance made by fromBundle; an instance built directly returns null.
        return (String) arguments.get("weburl");
    }
}
