// Stand-in for Guava's RegularImmutableMap keys-or-values list: every second slot of entries from offset.
package protobuf;

import app.proto.ImmutableList;

public final class NodeCollection extends ImmutableList {
    private final Object[] entries;
    private final int offset;
    private final int size;

    public NodeCollection(Object[] entries, int offset, int size) {
        this.entries = entries;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        com.google.common.base.Preconditions.checkElementIndex(index, size);
        return entries[2 * index + offset];
    }

    @Override
    public int size() {
        return size;
    }
}
