// Stand-in for an R8 outline class of ML Kit's bundled protos (not served): b0 is an enum's forNumber, 0 = none; the enum's constants were removed and nothing in the tree tells them, so it knows none.
package a0;

public final class l_2 {
    public static int b0(int number) {
        return 0;
    }
}
