// Stand-in for protobuf-lite's UnsafeUtil.MemoryAccessor: field access through sun.misc.Unsafe, the rest left to subclasses.
package y2;

import sun.misc.Unsafe;

/**
 * Holds only int and long accessors plus eight abstract ones, while the library class also reads
 * objects, offsets and arrays.
 */
public abstract class c_2 {
    public final Unsafe unsafe;

    public c_2(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract double f(Object target, long offset);

    public abstract float g(Object target, long offset);

    public abstract void h(Object target, long offset, boolean value);

    public abstract void i(Object target, long offset, byte value);

    public abstract void j(Object target, long offset, double value);

    public abstract void k(Object target, long offset, float value);

    public abstract boolean l(Object target, long offset);

    public final int o(Object target, long offset) {
        return unsafe.getInt(target, offset);
    }

    public final long p(Object target, long offset) {
        return unsafe.getLong(target, offset);
    }

    public final void s(Object target, long offset, int value) {
        unsafe.putInt(target, offset, value);
    }

    public final void t(Object target, long offset, long value) {
        unsafe.putLong(target, offset, value);
    }
}
