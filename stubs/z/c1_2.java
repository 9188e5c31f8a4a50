// Stand-in for CameraX's MutableOptionsBundle (not served): options written by key, a stronger priority not overwritten by a weaker one.
package z;

import java.util.HashMap;
import java.util.Map;

public class c1_2 implements h0_2 {
    public final Map<a_2<?>, Object> values = new HashMap<>();
    public final Map<a_2<?>, c_2> priorities = new HashMap<>();

    public static c1_2 C() {
        return new c1_2();
    }

    /**
     * Equal priorities simply overwrite here; CameraX throws when two REQUIRED or two
     * ALWAYS_OVERRIDE values differ.
     */
    public <T> void E(a_2<T> option, c_2 priority, T value) {
        c_2 current = priorities.get(option);
        if (current != null && current.ordinal() < priority.ordinal()) {
            return;
        }
        values.put(option, value);
        priorities.put(option, priority);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T b(a_2<T> option, T defaultValue) {
        return values.containsKey(option) ? (T) values.get(option) : defaultValue;
    }
}
