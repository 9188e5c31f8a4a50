/*
 * Holds the full-runtime map schema, found by reflection, and a lite schema built directly.
 */
package app.proto;

public final class MapFieldSchemas {
    // Null unless the full protobuf runtime is available.
    public static final MapFieldSchema FULL_SCHEMA;

    static {
        MapFieldSchema oldApkSchema = null;
        try {
            Class oldSchemaClass = Class.forName("com.google.protobuf.MapFieldSchemaFull");
            // Any exception, such as a missing class or a failed cast, leaves FULL_SCHEMA null.
            oldApkSchema = (MapFieldSchema) oldSchemaClass.getDeclaredConstructor().newInstance();
        } catch (Exception ignored) {
        }
        FULL_SCHEMA = oldApkSchema;
    }

    public static final MapFieldSchema LITE_SCHEMA = new MapFieldSchema();
}
