// Stand-in for the extension type of ML Kit's bundled protos (not served): its schema.
package app.proto;

public final class FieldDescriptor {
    public final SchemaInfo schemaInfo;

    public FieldDescriptor(SchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }
}
