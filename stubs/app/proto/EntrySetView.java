// Stand-in for protobuf-lite's SmallSortedMap.EntrySet: the array entries, then the overflow entries.
package app.proto;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class EntrySetView extends AbstractSet {
    private final SmallSortedMap map;

    public EntrySetView(SmallSortedMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private int index = -1;
            private Iterator overflow;

            private Iterator overflow() {
                if (overflow == null) {
                    overflow = map.overflowEntries.entrySet().iterator();
                }
                return overflow;
            }

            @Override
            public boolean hasNext() {
                return index + 1 < map.arrayEntries.size() || overflow().hasNext();
            }

            @Override
            public Object next() {
                if (++index < map.arrayEntries.size()) {
                    return map.arrayEntries.get(index);
                }
                return overflow().next();
            }

            // Unlike protobuf-lite, which throws IllegalStateException when remove comes before
            // next, this stub has no such check: on a mutable map with index -1,
            // removeArrayEntry(-1) is called.
            @Override
            public void remove() {
                map.checkMutable();
                if (index < map.arrayEntries.size()) {
                    map.removeArrayEntry(index--);
                } else {
                    overflow().remove();
                }
            }
        };
    }

    @Override
    public boolean contains(Object o) {
        Map.Entry entry = (Map.Entry) o;
        Object value = map.get(entry.getKey());
        return value == entry.getValue() || (value != null && value.equals(entry.getValue()));
    }

    @Override
    public int size() {
        return map.size();
    }
}
