// Stand-in for Guava's RegularImmutableMap as the bundled map copy reads it: keys and values alternate in entries.
package protobuf;

public final class MapImpl extends AbstractImmutableMap {
    public final Object[] entries;
    private final int size;

    public MapImpl(Object[] entries, int size) {
        this.entries = entries;
        this.size = size;
    }

    @Override
    public Object get(Object key) {
        // Linear scan here; Guava's RegularImmutableMap finds keys through a hash table.
        for (int i = 0; i < size; i++) {
            if (entries[2 * i].equals(key)) {
                return entries[2 * i + 1];
            }
        }
        return null;
    }

    @Override
    public int size() {
        return size;
    }
}
