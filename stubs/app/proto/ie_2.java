// Stand-in for protobuf-lite's UnsafeUtil (package-private in the served protobuf-javalite): byte access through sun.misc.Unsafe.
package app.proto;

import java.lang.reflect.Field;
import java.nio.ByteOrder;
import sun.misc.Unsafe;

public final class ie_2 {
    public static final Unsafe UNSAFE = unsafe();
    public static final boolean e = UNSAFE != null;
    public static final boolean g = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

    /**
     * The Unsafe instance is looked up here by the field name theUnsafe. Protobuf-lite's
     * UnsafeUtil instead takes the first declared field whose value is an Unsafe, inside a
     * privileged action.
     */
    private static Unsafe unsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static int word(Object target, long offset) {
        return UNSAFE.getInt(target, offset & ~3L);
    }

    private static int shift(long offset, boolean bigEndian) {
        int index = (int) (offset & 3);
        return (bigEndian ? 3 - index : index) << 3;
    }

    public static boolean o(Object target, long offset) {
        return ((word(target, offset) >>> shift(offset, true)) & 0xFF) != 0;
    }

    public static boolean p(Object target, long offset) {
        return ((word(target, offset) >>> shift(offset, false)) & 0xFF) != 0;
    }

    public static void c(Object target, long offset, byte value) {
        put(target, offset, value, true);
    }

    public static void d(Object target, long offset, byte value) {
        put(target, offset, value, false);
    }

    private static void put(Object target, long offset, byte value, boolean bigEndian) {
        int shift = shift(offset, bigEndian);
        int word = word(target, offset);
        int updated = (word & ~(0xFF << shift)) | ((value & 0xFF) << shift);
        UNSAFE.putInt(target, offset & ~3L, updated);
    }
}
