// Stand-in for an enum of ML Kit's bundled protos (not served) whose constants R8 removed: fromValue maps a wire number to the unboxed constant (0 = none); only number 0, DataMessage's default, is known, as the first constant.
package app.proto;

public final class CountType {
    public static int fromValue(int number) {
        return number == 0 ? 1 : 0;
    }
}
