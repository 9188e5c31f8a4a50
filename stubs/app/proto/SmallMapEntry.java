// Stand-in for protobuf-lite's SmallSortedMap.Entry: one array entry of its map, ordered by key.
package app.proto;

import java.util.Map;
import java.util.Objects;

/**
 * No toString is defined here, so an entry prints as the Object default. Protobuf-lite's entry
 * prints as key=value.
 */
public final class SmallMapEntry implements Map.Entry, Comparable<SmallMapEntry> {
    public final SmallSortedMap map;
    public final Comparable key;
    public Object value;

    public SmallMapEntry(SmallSortedMap map, Object key, Object value) {
        this.map = map;
        this.key = (Comparable) key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object newValue) {
        map.checkMutable();
        Object old = value;
        value = newValue;
        return old;
    }

    @Override
    public int compareTo(SmallMapEntry other) {
        return key.compareTo(other.key);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) o;
        return Objects.equals(key, other.getKey()) && Objects.equals(value, other.getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key) ^ Objects.hashCode(value);
    }
}
