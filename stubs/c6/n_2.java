// Stand-in for Play services' Preconditions (not served): argument checks.
package c6;

public final class n_2 {
    private n_2() {
    }

    public static void b(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
