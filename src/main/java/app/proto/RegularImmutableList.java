/*
 * Immutable list over a fixed Object array that exposes only its first length slots. Entries at or
 * past length are ignored. EMPTY is a shared zero-length instance.
 */
package app.proto;

import com.google.common.base.Preconditions;
import java.util.Objects;

public final class RegularImmutableList extends ImmutableList
{
    public static final ImmutableList EMPTY;
    public final transient Object[] elements;
    public final transient int length;
    
    static {
        EMPTY = new RegularImmutableList(new Object[0], 0);
    }
    
    public RegularImmutableList(final Object[] array, final int length) {
        this.elements = array;
        this.length = length;
    }
    
    @Override
    public final Object get(final int n) {
        // An index outside 0 to length-1 throws IndexOutOfBoundsException, and a null slot throws
        // NullPointerException.
        Preconditions.checkElementIndex(n, this.length, "index");
        final Object element = this.elements[n];
        Objects.requireNonNull(element);
        return element;
    }
    
    @Override
    public final int internalArrayStart() {
        return 0;
    }
    
    @Override
    public final Object[] internalArray() {
        // Exposes the backing array itself; callers must read only from internalArrayStart up to
        // internalArrayEnd.
        return this.elements;
    }
    
    @Override
    public final int internalArrayEnd() {
        return this.length;
    }
    
    @Override
    public final int copyIntoArray(final Object[] dst, final int n) {
        System.arraycopy(this.elements, 0, dst, n, this.length);
        return n + this.length;
    }
    
    @Override
    public final int size() {
        return this.length;
    }
}
