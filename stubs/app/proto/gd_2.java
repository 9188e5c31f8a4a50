// Stand-in for protobuf-lite's NewInstanceSchemaLite: a new mutable message from a default instance.
package app.proto;

public class gd_2 {
    public Object newInstance(Object defaultInstance) {
        return ((GeneratedMessageLite) defaultInstance).dynamicMethod(4, null, null);
    }
}
