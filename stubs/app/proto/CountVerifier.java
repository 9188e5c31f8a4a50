// Stand-in for the enum verifier of CountType in ML Kit's bundled protos (not served): accepts the numbers CountType defines.
package app.proto;

public final class CountVerifier implements IntPredicate {
    public static final IntPredicate INSTANCE = new CountVerifier();

    @Override
    public boolean test(int value) {
        return CountType.fromValue(value) != 0;
    }
}
