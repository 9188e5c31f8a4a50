// Stand-in for protobuf-lite's Internal.IntList marker as the bundled IntArrayList implements it.
package app.proto;

public interface PrimitiveList extends ProtobufList {
}
