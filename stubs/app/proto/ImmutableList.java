// Stand-in for Guava's ImmutableList as the bundled copies extend it (its constructor and array members are package-private in the served Guava).
package app.proto;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    public static final ListIterator EMPTY_ITR = java.util.Collections.emptyListIterator();

    public abstract Object get(int index);

    public Object[] internalArray() {
        return null;
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    public int copyIntoArray(Object[] dst, int offset) {
        for (int i = 0; i < size(); i++) {
            dst[offset + i] = get(i);
        }
        return offset + size();
    }

    /**
     * Guava returns this list itself when the range covers the whole list, and an empty list when
     * the range is empty. This stub wraps every range, those two included, in a new
     * ImmutableSubList.
     */
    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        com.google.common.base.Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        return new ImmutableSubList(this, fromIndex, toIndex - fromIndex);
    }

    private List view() {
        return new AbstractList() {
            @Override
            public Object get(int index) {
                return ImmutableList.this.get(index);
            }

            @Override
            public int size() {
                return ImmutableList.this.size();
            }
        };
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator listIterator(int index) {
        return java.util.Collections.unmodifiableList(view()).listIterator(index);
    }

    @Override
    public int indexOf(Object o) {
        return view().indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return view().lastIndexOf(o);
    }

    @Override
    public boolean addAll(int index, Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object o) {
        return view().equals(o);
    }

    @Override
    public int hashCode() {
        return view().hashCode();
    }
}
