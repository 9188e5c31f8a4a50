// Stand-in for CameraX's MutableOptionsBundle (not served): options written by key.
package z;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MutableOptions implements Config {
    public final Map<Option<?>, Object> values = new LinkedHashMap<>();

    public static MutableOptions create() {
        return new MutableOptions();
    }

    /**
     * Priority is ignored here and the last value always wins; CameraX's MutableOptionsBundle
     * keeps a value per priority and throws on conflicting ones.
     */
    public <T> void insertOption(Option<T> option, Priority priority, T value) {
        values.put(option, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T retrieveOption(Option<T> option, T defaultValue) {
        return values.containsKey(option) ? (T) values.get(option) : defaultValue;
    }

    @Override
    public Set<Option<?>> listOptions() {
        return values.keySet();
    }
}
