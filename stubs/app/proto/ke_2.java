// Stand-in for protobuf-lite's Utf8 (package-private in the served protobuf-javalite): the UTF-8 length of a string.
package app.proto;

public final class ke_2 {
    public static int c(String s) {
        int length = s.length();
        int bytes = 0;
        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            if (c < 0x80) {
                bytes += 1;
            } else if (c < 0x800) {
                bytes += 2;
            } else if (Character.isSurrogate(c)) {
                if (!Character.isHighSurrogate(c) || i + 1 >= length || !Character.isLowSurrogate(s.charAt(i + 1))) {
                    throw new je_2(i, length);
                }
                bytes += 4;
                i++;
            } else {
                bytes += 3;
            }
        }
        // Unlike protobuf-lite's Utf8, which throws IllegalArgumentException when the UTF-8 length
        // overflows an int, this sum is returned unchecked.
        return bytes;
    }
}
