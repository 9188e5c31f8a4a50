// Stand-in for ML Kit face detection (not served): the ML Kit context that hands out its components.
package b9;

import java.util.HashMap;
import java.util.Map;

public final class h_2 {
    private static final h_2 instance = new h_2();
    private final Map<Class<?>, Object> components = new HashMap<>();

    /**
     * This always returns the one instance; ML Kit's getInstance throws IllegalStateException
     * until the context has been initialized.
     */
    public static h_2 c() {
        return instance;
    }

    public synchronized <T> T a(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                component = type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No component " + type.getName(), e);
            }
            components.put(type, component);
        }
        return type.cast(component);
    }
}
