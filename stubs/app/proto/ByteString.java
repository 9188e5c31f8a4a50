// Stand-in for protobuf-lite's ByteString as the bundled runtime copy extends it (its constructor and byte access are package-private in the served protobuf-javalite).
package app.proto;

public abstract class ByteString {
    public abstract byte byteAt(int index);

    public abstract byte internalByteAt(int index);

    public abstract int size();

    public abstract int getTag();

    public static int checkRange(int start, int end, int size) {
        int length = end - start;
        if ((start | end | length | (size - end)) < 0) {
            throw new IndexOutOfBoundsException("Range [" + start + ", " + end + ") out of bounds for size " + size);
        }
        return length;
    }
}
