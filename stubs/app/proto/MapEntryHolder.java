// Stand-in for protobuf-lite's MapEntryLite: the key and value types of a map field's entries.
package app.proto;

public final class MapEntryHolder {
}
