/*
 * Growable list of primitive ints that backs repeated protobuf fields. array holds elements in
 * slots 0 to size-1, and slots past size are spare capacity. Each mutator calls ensureIsMutable
 * before touching array. The Object-typed methods (add, get, set, remove) unbox to int and share
 * storage with getInt and addInt. equals and hashCode follow the List contract.
 */
package app.proto;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class IntArrayList extends AbstractProtobufList implements RandomAccess, PrimitiveList
{
    /**
     * This reference is replaced whenever the list grows, so code must not keep a copy of it
     * across mutations.
     */
    public int[] array;
    public int size;
    
    static {
        new IntArrayList(new int[0], 0).isMutable = false;
    }
    
    /**
     * Starts empty with ten slots of capacity.
     */
    public IntArrayList() {
        this(new int[10], 0);
    }
    
    /**
     * Uses the given array as is; size must not exceed array.length.
     */
    public IntArrayList(final int[] array, final int size) {
        this.array = array;
        this.size = size;
    }
    
    public final String makeOutOfBoundsMessage(final int i) {
        return android.support.v4.media.a_2.j(35, "Index:", i, ", Size:", this.size);
    }
    
    @Override
    public final void add(final int n, Object value) {
        // The value is cast to Integer and unboxed: null gives NullPointerException and any other
        // type gives ClassCastException.
        value = (int)value;
        this.ensureIsMutable();
        // n may equal size, which appends; with size 3, indices 0 to 3 are accepted.
        if (n < 0 || n > this.size) {
            throw new IndexOutOfBoundsException(this.makeOutOfBoundsMessage(n));
        }
        final int[] array = this.array;
        final int size = this.size;
        // With spare room the tail shifts right in place; for n=1 and size=3, slots 1–2 move to
        // 2–3.
        if (size < array.length) {
            System.arraycopy(array, n, array, n + 1, size - n);
        }
        else {
            // When full, the head before n and the tail after it are copied into a new array
            // around an open slot n.
            final int[] array2 = new int[android.support.v4.media.c_2.t(size, 3, 2, 1)];
            System.arraycopy(array, 0, array2, 0, n);
            System.arraycopy(this.array, n, array2, n + 1, this.size - n);
            this.array = array2;
        }
        this.array[n] = (int)value;
        ++this.size;
        ++this.modCount;
    }
    
    @Override
    public final boolean addAll(final Collection obj) {
        this.ensureIsMutable();
        final Charset charset = ProtoInternal.CHARSET;
        Objects.requireNonNull(obj);
        // Other collection types go through the superclass path.
        if (!(obj instanceof IntArrayList)) {
            return super.addAll(obj);
        }
        final IntArrayList list = (IntArrayList)obj;
        final int size = list.size;
        // An empty source adds nothing and returns false.
        if (size == 0) {
            return false;
        }
        final int size2 = this.size;
        // Guards the int sum of both sizes against overflow before any copying.
        if (Integer.MAX_VALUE - size2 < size) {
            throw new OutOfMemoryError();
        }
        final int l = size2 + size;
        final int[] array = this.array;
        // Grows to exactly the combined size; adding 4 to 3 elements in a 10-slot array needs no
        // copy.
        if (l > array.length) {
            this.array = Arrays.copyOf(array, l);
        }
        System.arraycopy(list.array, 0, this.array, this.size, list.size);
        this.size = l;
        ++this.modCount;
        return true;
    }
    
    @Override
    public final boolean add(final Object o) {
        this.addInt((int)o);
        return true;
    }
    
    @Override
    public final boolean contains(final Object o) {
        return this.indexOf(o) != -1;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof IntArrayList) {
            final IntArrayList list = (IntArrayList)o;
            if (this.size != list.size) {
                return false;
            }
            final int[] array = list.array;
            for (int i = 0; i < this.size; ++i) {
                if (this.array[i] != array[i]) {
                    return false;
                }
            }
            return true;
        }
        // Lists of other types are compared by the superclass.
        return super.equals(o);
    }
    
    @Override
    public final Object get(final int n) {
        this.ensureIndexInRange(n);
        return this.array[n];
    }
    
    public final int getInt(final int n) {
        this.ensureIndexInRange(n);
        return this.array[n];
    }
    
    @Override
    public final int hashCode() {
        // Matches List.hashCode for Integers because an Integer hashes to its own value; for [2,5]
        // the result is (1*31+2)*31+5 = 1028.
        int n = 1;
        for (int i = 0; i < this.size; ++i) {
            n = n * 31 + this.array[i];
        }
        return n;
    }
    
    @Override
    public final int indexOf(final Object o) {
        // Null and non-Integer arguments return -1, so contains gives false instead of throwing.
        if (!(o instanceof Integer)) {
            return -1;
        }
        final int int1 = (int)o;
        for (int size = this.size, i = 0; i < size; ++i) {
            if (this.array[i] == int1) {
                return i;
            }
        }
        return -1;
    }
    
    public final void addInt(final int n) {
        this.ensureIsMutable();
        int size = this.size;
        final int[] array = this.array;
        if (size == array.length) {
            size = this.size;
            final int[] array2 = new int[android.support.v4.media.c_2.t(size, 3, 2, 1)];
            System.arraycopy(array, 0, array2, 0, size);
            this.array = array2;
        }
        this.array[this.size++] = n;
    }
    
    @Override
    public final ProtobufList mutableCopyWithCapacity(final int n) {
        // Returns a new list whose array has capacity n and leaves this list unchanged; an n below
        // size throws IllegalArgumentException, since elements would be lost.
        if (n >= this.size) {
            return new IntArrayList(Arrays.copyOf(this.array, n), this.size);
        }
        throw new IllegalArgumentException();
    }
    
    @Override
    public final Object remove(final int n) {
        this.ensureIsMutable();
        this.ensureIndexInRange(n);
        final int[] array = this.array;
        final int num = array[n];
        final int size = this.size;
        // Elements after n shift left by one; removing the last element needs no copy.
        if (n < size - 1) {
            System.arraycopy(array, n + 1, array, n, size - n - 1);
        }
        --this.size;
        ++this.modCount;
        return num;
    }
    
    @Override
    public final void removeRange(final int n, final int n2) {
        this.ensureIsMutable();
        // Removes slots n up to n2 by moving the tail down; for size 5, n=1 and n2=3, elements 3
        // and 4 move to 1 and 2 and size becomes 3.
        if (n2 >= n) {
            final int[] array = this.array;
            System.arraycopy(array, n2, array, n, this.size - n2);
            this.size -= n2 - n;
            ++this.modCount;
            return;
        }
        throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }
    
    @Override
    public final Object set(final int n, Object value) {
        value = (int)value;
        this.ensureIsMutable();
        this.ensureIndexInRange(n);
        final int[] array = this.array;
        // Returns the previous value, and modCount is left alone because the length does not
        // change.
        final int n2 = array[n];
        array[n] = (int)value;
        return n2;
    }
    
    public final int size() {
        return this.size;
    }
    
    /**
     * Only 0 to size-1 is valid, so spare capacity slots are rejected too.
     */
    public final void ensureIndexInRange(final int n) {
        if (n < 0 || n >= this.size) {
            throw new IndexOutOfBoundsException(this.makeOutOfBoundsMessage(n));
        }
    }
}
