/*
 * Adapts a byte source to Iterator: next boxes the result of nextByte, and remove always throws
 * UnsupportedOperationException.
 */
package app.proto;

import java.util.Iterator;

public abstract class ByteIterator implements Iterator {
    public abstract byte nextByte();

    @Override
    public final Object next() {
        return Byte.valueOf(nextByte());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
