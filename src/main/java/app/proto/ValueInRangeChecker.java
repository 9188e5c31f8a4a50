/*
 * IntPredicate true only for 0, 1, 2 and 3; negatives and larger values fail.
 */
package app.proto;

public final class ValueInRangeChecker
    implements IntPredicate {

    public static final IntPredicate INSTANCE = new ValueInRangeChecker();

    @Override
    public final boolean test(int i) {
        return i == 0 || i == 1
                || i == 2 || i == 3;
    }
}
