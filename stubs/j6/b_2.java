// Stand-in for a Preconditions helper that CameraX's provider uses (not served): argument checks.
package j6;

public final class b_2 {
    private b_2() {
    }

    public static void h(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
