// Stand-in for ML Kit's vision-common telemetry (not served): a lazily filled cache of loggers by their options.
package cache;

import java.util.HashMap;
import java.util.Map;

import telemetry.EventLogger;
import telemetry.LoggerOptions;

public final class InstanceCache {
    private final Map<Object, Object> instances = new HashMap<>();

    public InstanceCache(int kind) {
    }

    public synchronized Object get(Object key) {
        Object instance = instances.get(key);
        if (instance == null) {
            instance = new EventLogger((LoggerOptions) key, null);
            instances.put(key, instance);
        }
        return instance;
    }
}
