/*
 * Read-only list view over a MapImpl that presents each stored key and value pair as an immutable
 * map entry. The view takes its size and index bounds from the backing map.
 */
package app.proto;

import com.google.common.base.Preconditions;
import java.util.AbstractMap;
import java.util.Objects;
import protobuf.MapImpl;

public final class EntryListView extends ImmutableList {
    public final MapImpl backing;

    public EntryListView(MapImpl editResultDialog) {
        this.backing = editResultDialog;
    }

    // Keys and values are stored alternately, so entry i sits at slots 2i and 2i + 1.
    @Override
    public final Object get(int i) {
        // Throws IndexOutOfBoundsException for i < 0 or i >= size before the array is read; for i
        // = 2 the pair comes from slots 4 and 5.
        Preconditions.checkElementIndex(i, this.backing.size(), "index");
        MapImpl editResultDialog = this.backing;
        int i2 = i + i;
        Object obj = editResultDialog.entries[i2];
        // A null key or value throws NullPointerException rather than producing a partial entry.
        Objects.requireNonNull(obj);
        Object obj2 = editResultDialog.entries[i2 + 1];
        Objects.requireNonNull(obj2);
        return new AbstractMap.SimpleImmutableEntry(obj, obj2);
    }

    @Override
    public final int size() {
        return this.backing.size();
    }
}
