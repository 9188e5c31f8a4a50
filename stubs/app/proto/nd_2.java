// Stand-in for protobuf-lite's Schema: sizes and writes a message.
package app.proto;

public interface nd_2 {
    int b(Object message);

    void j(Object message, CodedOutputWrapper writer);
}
