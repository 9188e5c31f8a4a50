// Stand-in for Guava's package-private collect.Hashing: spreads a key's hash so hash tables use its high bits too.
package protobuf;

public final class Hashing {
    public static int smearedHash(Object o) {
        int h = o == null ? 0 : o.hashCode();
        return 0x1b873593 * Integer.rotateLeft(h * 0xcc9e2d51, 15);
    }
}
