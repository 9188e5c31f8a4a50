/*
 * Walks a ByteString from index 0 one byte at a time. The size is read once in the constructor,
 * and position holds the next index to return. hasNext compares position with size. nextByte reads
 * the byte at position, then advances it, and throws NoSuchElementException once position reaches
 * size.
 */
package app.proto;

import java.util.NoSuchElementException;

public final class ByteStringIterator extends ByteIterator
{
    public final ByteString bytes;
    public int position;
    public final int size;
    
    public ByteStringIterator(final ByteString bytes) {
        this.position = 0;
        this.bytes = bytes;
        this.size = bytes.size();
    }
    
    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }
    
    @Override
    public final byte nextByte() {
        final int position = this.position;
        if (position >= this.size) {
            throw new NoSuchElementException();
        }
        this.position = position + 1;
        return this.bytes.byteAt(position);
    }
}
