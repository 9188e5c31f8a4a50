// Stand-in for ML Kit's lazy instance map (not served): one EventLogger per LoggingOptions, the least recently used dropped past the capacity.
package support;

import java.util.LinkedHashMap;
import java.util.Map;
import protobuf.EventLogger;
import protobuf.LoggingOptions;

public final class InstanceCache {
    private final Map<Object, Object> instances;

    public InstanceCache(final int capacity) {
        this.instances = new LinkedHashMap<Object, Object>(capacity, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
                return size() > capacity;
            }
        };
    }

    public synchronized Object get(Object key) {
        Object instance = instances.get(key);
        if (instance == null) {
            instance = new EventLogger((LoggingOptions) key);
            instances.put(key, instance);
        }
        return instance;
    }
}
