// Stand-in for Guava's RegularImmutableMap key set: the map's keys, looked up through the map.
package protobuf;

import app.proto.ImmutableList;
import app.proto.ImmutableSet;
import java.util.Iterator;
import java.util.Map;

public final class MapKeySet extends ImmutableSet {
    private final Map map;
    private final ImmutableList keys;

    public MapKeySet(Map map, ImmutableList keys) {
        this.map = map;
        this.keys = keys;
    }

    @Override
    public Iterator iterator() {
        return keys.iterator();
    }

    @Override
    public boolean contains(Object o) {
        return map.get(o) != null;
    }

    @Override
    public int size() {
        return keys.size();
    }
}
