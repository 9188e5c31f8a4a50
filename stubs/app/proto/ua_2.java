// Stand-in for protobuf-lite's AbstractMessageLite: a message with its memoized serialized size (-1 until computed).
package app.proto;

public abstract class ua_2 implements WireMessage {
    public int memoizedSerializedSize = -1;

    public int a() {
        return memoizedSerializedSize;
    }

    public void g(int size) {
        memoizedSerializedSize = size;
    }
}
