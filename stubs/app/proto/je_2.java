// Stand-in for protobuf-lite's Utf8.UnpairedSurrogateException: a string that is not valid UTF-16.
package app.proto;

public final class je_2 extends IllegalArgumentException {
    public je_2(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
