/*
 * Builds the ints 1 to count in order; count 3 gives {1, 2, 3} and count 0 gives an empty array.
 */
package enums;

/**
 * The values of an enum kept as ints: 1 to count, in declaration order.
 */
public final class EnumValues {

    public static int[] of(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
