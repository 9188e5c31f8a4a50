// Stand-in for CameraX's OptionsBundle (not served): a fixed copy of a config's options.
package z;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableOptions implements Config {
    public final Map<Option<?>, Object> values;

    private ImmutableOptions(Map<Option<?>, Object> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    public static Config from(Config config) {
        // Always copies, in the config's listing order, whereas OptionsBundle returns an
        // OptionsBundle unchanged and sorts options by id.
        Map<Option<?>, Object> copy = new LinkedHashMap<>();
        for (Option<?> option : config.listOptions()) {
            copy.put(option, config.retrieveOption((Option<Object>) option, null));
        }
        return new ImmutableOptions(copy);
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
