// Stand-in for protobuf-lite's literal ByteString: the bytes it wraps.
package app.proto;

public abstract class ByteStringBase extends ByteString {
    public final byte[] bytes;

    public ByteStringBase(byte[] bytes) {
        this.bytes = bytes;
    }
}
