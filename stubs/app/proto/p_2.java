// Stand-in for the marker type of protobuf-lite's CodedOutputStream constructor.
package app.proto;

public final class p_2 {
}
