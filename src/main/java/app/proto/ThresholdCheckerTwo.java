/*
 * Predicate on int that accepts only 0, 1, 2 and 3; negatives and larger values fail.
 */
package app.proto;

public final class ThresholdCheckerTwo implements
    IntPredicate {
    public static final IntPredicate INSTANCE = new ThresholdCheckerTwo();

    @Override
    public final boolean test(int value) {
        return value == 0 || value == 1 || value == 2 || value == 3;
    }
}
