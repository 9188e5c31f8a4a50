// Stand-in for Play services' Objects helper (not served): null-safe equality.
package common;

public final class EqualityUtils {
    private EqualityUtils() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
