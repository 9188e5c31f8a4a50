// Stand-in for protobuf-lite's UnknownFieldSchema base (package-private in the served protobuf-javalite): how a message's unknown fields are kept, merged and written.
package app.proto;

public abstract class FieldSchema {
    public abstract void addVarint(Object fields, int number, long value);

    public abstract int getSerializedSize(Object fields);

    public abstract void makeImmutable(Object message);

    public abstract Object merge(Object fields, Object other);

    public abstract Object newBuilder();

    public abstract void setToMessage(Object message, Object fields);

    public abstract int sizeOf(Object fields);

    public abstract Object toImmutable(Object message);

    public abstract void writeAsMessageSetTo(Object fields, CodedOutputWrapper writer);

    public abstract void writeTo(Object fields, CodedOutputWrapper writer);
}
