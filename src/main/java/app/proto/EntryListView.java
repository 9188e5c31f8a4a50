package app.proto;

import com.google.common.base.Preconditions;
import java.util.AbstractMap;
import java.util.Objects;

public final class EntryListView extends ImmutableList {
    public final EditResultDialog backing;

    public EntryListView(EditResultDialog editResultDialog) {
        this.backing = editResultDialog;
    }

    // Keys and values are stored alternately, so entry i sits at slots 2i and 2i + 1.
    @Override
    public final Object get(int i) {
        Preconditions.checkElementIndex(i, this.backing.count, "index");
        EditResultDialog editResultDialog = this.backing;
        int i2 = i + i;
        Object obj = editResultDialog.slots[i2];
        Objects.requireNonNull(obj);
        Object obj2 = editResultDialog.slots[i2 + 1];
        Objects.requireNonNull(obj2);
        return new AbstractMap.SimpleImmutableEntry(obj, obj2);
    }

    @Override
    public final int size() {
        return this.backing.count;
    }
}
