/*
 * Implements the floating, boolean and byte accessors of y2.c_2. Doubles and floats pass through
 * the long and int accessors as bit patterns. Booleans and bytes go to ie_2, which uses its o and
 * c methods when ie_2.g is set and p and d otherwise.
 */
package app.proto;

import sun.misc.Unsafe;
import app.proto.ie_2;

public final class MemoryAccessorSafe extends y2.c_2 {
    public MemoryAccessorSafe(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final double f(Object ob, long offset) {
        return Double.longBitsToDouble(p(ob, offset));
    }

    @Override
    public final float g(Object ob, long offset) {
        return Float.intBitsToFloat(o(ob, offset));
    }

    @Override
    public final void j(Object ob, long offset, double value) {
        // doubleToLongBits folds every NaN to one canonical value, while reads use the raw
        // conversion and keep the stored bits.
        t(ob, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final void k(Object ob, long offset, float value) {
        s(ob, offset, Float.floatToIntBits(value));
    }

    @Override
    public final boolean l(Object ob, long offset) {
        if (ie_2.g) {
            return ie_2.o(ob, offset);
        }
        return ie_2.p(ob, offset);
    }

    @Override
    public final void h(Object ob, long offset, boolean value) {
        if (ie_2.g) {
            ie_2.c(ob, offset, value ? (byte) 1 : (byte) 0);
        } else {
            ie_2.d(ob, offset, value ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public final void i(Object ob, long offset, byte value) {
        if (ie_2.g) {
            ie_2.c(ob, offset, value);
        } else {
            ie_2.d(ob, offset, value);
        }
    }
}
