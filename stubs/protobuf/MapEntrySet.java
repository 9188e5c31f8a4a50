// Stand-in for Guava's RegularImmutableMap entry set: the entries of the alternating key and value slots.
package protobuf;

import app.proto.ImmutableSet;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends ImmutableSet {
    private final Map map;
    private final Object[] entries;
    private final int size;

    public MapEntrySet(Map map, Object[] entries, int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < size;
            }

            // Unlike Guava, whose entry-set iterator throws NoSuchElementException once the
            // entries run out, next() here never checks hasNext() first.
            @Override
            public Object next() {
                Object key = entries[2 * index];
                Object value = entries[2 * index++ + 1];
                return new AbstractMap.SimpleImmutableEntry(key, value);
            }
        };
    }

    @Override
    public boolean contains(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) o;
        Object value = entry.getValue();
        return value != null && value.equals(map.get(entry.getKey()));
    }

    @Override
    public int size() {
        return size;
    }
}
