/*
 * Read-only window onto a contiguous run of another ImmutableList: index i maps to delegate index
 * offset + i, and elements are never copied.
 */
package app.proto;

import com.google.common.base.Preconditions;
import javax.annotation.CheckForNull;

public final class ImmutableSubList
        extends ImmutableList {
    public final transient int offset;
    public final ImmutableList delegate;
    public final transient int length;


    public ImmutableSubList(ImmutableList immutableList, int i, int j) {
        delegate = immutableList;
        offset = i;
        length = j;
    }

    @Override
    public Object get(int i) {
        // Bounds use length, not the delegate's size; e.g. offset 2, length 3: get(1) reads
        // delegate index 3, get(3) throws.
        Preconditions.checkElementIndex(i, length, "index");
        return delegate.get(offset + i);
    }

    @Override
    public ImmutableList subList(int i, int j) {
        Preconditions.checkPositionIndexes(i, j, length);
        ImmutableList immutableList = delegate;
        int k = offset;
        // Shifts both bounds by offset, so subList(1, 3) of a view at offset 2 asks the delegate
        // for subList(3, 5).
        return immutableList.subList(i + k, j + k);
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public int internalArrayStart() {
        return delegate.internalArrayStart() + offset;
    }

    @Override
    public int internalArrayEnd() {
        return delegate.internalArrayStart() + offset + length;
    }

    @CheckForNull
    @Override
    public Object[] internalArray() {
        return delegate.internalArray();
    }
}
