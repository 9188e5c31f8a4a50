// Stand-in for protobuf-lite's Internal.ProtobufList: a list that gives mutable copies of itself.
package app.proto;

import java.util.List;

public interface ProtobufList extends List {
    ProtobufList mutableCopyWithCapacity(int capacity);
}
