/*
 * Byte string over an array whose logical size can be shorter than the array. byteAt checks the
 * index against that size, while internalByteAt indexes the array directly.
 */
package app.proto;

import util.Converters;

public final class ByteStringLite extends ByteStringBase {
    public final int size;

    @Override
    public final byte byteAt(int i) {
        int size2 = this.size;
        // Both operands are non-negative only when 0 <= i < size, so one sign test covers both
        // bounds; with size 4, i = 4 gives 4 - 5 = -1 and fails.
        if (((size2 - (i + 1)) | i) >= 0) {
            return this.bytes[i];
        }
        if (i < 0) {
            throw new ArrayIndexOutOfBoundsException(Converters.buildString(22, "Index < 0: ", i));
        }
        throw new ArrayIndexOutOfBoundsException(android.support.v4.media.a_2.j(40, "Index > length: ", i, ", ", size2));
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final int getTag() {
        return 0;
    }

    @Override
    public final byte internalByteAt(int i) {
        // There is no check against size here, so callers must pass an index already known to be
        // below size.
        return this.bytes[i];
    }

    public ByteStringLite(byte[] bArr, int i) {
        super(bArr);
        ByteString.checkRange(0, i, bArr.length);
        this.size = i;
    }
}
