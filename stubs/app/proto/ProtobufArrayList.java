// Stand-in for protobuf-lite's ProtobufArrayList (package-private in the served protobuf-javalite): a list of message fields backed by an ArrayList.
package app.proto;

import java.util.ArrayList;
import java.util.List;

public final class ProtobufArrayList extends AbstractProtobufList {
    public static final ProtobufArrayList EMPTY = new ProtobufArrayList(new ArrayList(0));

    static {
        EMPTY.isMutable = false;
    }

    private final List list;

    public ProtobufArrayList(List list) {
        this.list = list;
    }

    @Override
    public ProtobufList mutableCopyWithCapacity(int capacity) {
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        List copy = new ArrayList(capacity);
        copy.addAll(list);
        return new ProtobufArrayList(copy);
    }

    @Override
    public void add(int index, Object element) {
        ensureIsMutable();
        list.add(index, element);
        modCount++;
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public Object remove(int index) {
        ensureIsMutable();
        Object removed = list.remove(index);
        modCount++;
        return removed;
    }

    @Override
    public Object set(int index, Object element) {
        ensureIsMutable();
        Object old = list.set(index, element);
        modCount++;
        return old;
    }

    @Override
    public int size() {
        return list.size();
    }
}
