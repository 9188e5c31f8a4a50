/*
 * Predicate on int that accepts any value for which a0.l_2.b0 returns nonzero.
 */
package app.proto;

public final class ThresholdCheckerOne implements
    IntPredicate {
    public static final IntPredicate INSTANCE = new ThresholdCheckerOne();

    @Override
    public final boolean test(int value) {
        return a0.l_2.b0(value) != 0;
    }
}
