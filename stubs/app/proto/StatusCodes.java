// Stand-in for an enum of ML Kit's bundled protos (not served) whose constants R8 removed and nothing in the tree tells: forNumber maps a wire number to the unboxed constant, 0 = none, and it knows none.
package app.proto;

public final class StatusCodes {
    public static int forNumber(int number) {
        return 0;
    }
}
