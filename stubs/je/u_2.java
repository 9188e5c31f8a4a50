// Stand-in for the marker type of a generated protobuf-lite builder's constructor.
package je;

public final class u_2 {
}
