/*
 * Singleton IntPredicate that accepts an int only when StatusCodes.forNumber maps it to a nonzero
 * result.
 */
package app.proto;

public final class StatusEnumVerifier implements IntPredicate
{
    public static final IntPredicate INSTANCE;
    
    static {
        INSTANCE = new StatusEnumVerifier();
    }
    
    @Override
    public final boolean test(final int i) {
        return StatusCodes.forNumber(i) != 0;
    }
}
