// Stand-in for firebase-encoders-proto's value encoder context (package-private there): writes one field's value through the writer.
package protobuf;

import com.google.firebase.encoders.FieldDescriptor;

public final class FieldContext {
    public boolean encoded;
    public FieldDescriptor field;
    public boolean skipDefault;
    private final ProtobufWriter writer;

    public FieldContext(ProtobufWriter writer) {
        this.writer = writer;
    }
}
