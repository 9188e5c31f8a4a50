// Stand-in for protobuf-lite's FieldSet.FieldDescriptorLite: what an extension field is.
package app.proto;

public interface KeyDescriptor<T> extends Comparable<T> {
    SchemaInfo getDescriptor();

    int getTag();

    FieldDescriptor getKey();

    boolean isRepeated();

    boolean isPacked();
}
