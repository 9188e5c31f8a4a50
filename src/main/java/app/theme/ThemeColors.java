/*
 * Keeps a lazily created shared map of branded colours keyed by resource entry name, and resolves
 * names against that map first and then against the app's R.color fields.
 */
package app.theme;

import com.cyneno.spotlite.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Colours of the service pack's branding by colour resource entry name. A name that the branding
 * does not set resolves to the app's own colour resource id.
 */
public class ThemeColors {
    public static ThemeColors instance;

    public final Map<String, Integer> colors = new HashMap<>();

    public static ThemeColors getInstance() {
        if (instance == null) {
            instance = new ThemeColors();
        }
        return instance;
    }

    public boolean hasColor(String name) {
        return colors.containsKey(name);
    }

    /**
     * Example: a name absent from the map but declared in R.color returns that field's resource
     * id, read as a static field with getInt(null). A name found in neither place returns 0.
     */
    public int resolveColor(String name) {
        Integer color = colors.get(name);
        if (color != null) {
            return color;
        }
        try {
            return R.color.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
