// Stand-in for firebase-encoders-proto's length-counting stream (package-private there): counts the bytes written to it.
package protobuf;

import java.io.OutputStream;

public final class SizeCountingStream extends OutputStream {
    public long length;

    @Override
    public void write(int b) {
        length++;
    }

    /**
     * Bounds are unchecked here; firebase-encoders-proto's stream throws IndexOutOfBoundsException
     * on bad bounds.
     */
    @Override
    public void write(byte[] b, int off, int len) {
        length += len;
    }
}
