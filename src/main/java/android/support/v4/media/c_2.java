/*
 * Static helpers that join a prefix and an int, start a StringBuilder from a prefix, and compute
 * value * multiplier / divisor + addend.
 */
package android.support.v4.media;

/**
 * The app's shared string and size helpers.
 */
public final class c_2 {
    public static String i(String prefix, int value) {
        return prefix + value;
    }

    public static StringBuilder m(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Multiplies before the truncating division: t(10, 3, 4, 1) gives 30 / 4 = 7, plus 1 = 8; a
     * zero divisor throws ArithmeticException.
     */
    public static int t(int value, int multiplier, int divisor, int addend) {
        return value * multiplier / divisor + addend;
    }
}
