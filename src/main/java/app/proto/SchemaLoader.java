package app.proto;

import app.proto.gd_2;

public final class SchemaLoader {
    public static final gd_2 liteSchema;
    public static final gd_2 fullSchema;

    static {
        gd_2 schema = null;
        try {
            schema = (gd_2) Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor()
                    .newInstance();
        } catch (Exception e) {
            // The full schema is optional; it stays null when unavailable.
        }
        fullSchema = schema;
        liteSchema = new gd_2();
    }
}
