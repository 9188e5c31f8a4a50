// Stand-in for a message type of ML Kit's bundled protos (not served): the type of a message field.
package app.proto;

public final class FieldEntry {
}
