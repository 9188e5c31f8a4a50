// Stand-in for the enum type map of an extension in ML Kit's bundled protos (not served).
package app.proto;

public final class SchemaInfo {
}
