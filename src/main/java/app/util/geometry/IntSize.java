/*
 * Immutable pair of integer width and height with value equality, a packed hash and a
 * "WIDTHxHEIGHT" string form.
 */
package app.util.geometry;

public final class IntSize {
    public final int width;
    public final int height;

    public IntSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else if (other instanceof IntSize) {
            IntSize that = (IntSize) other;
            return this.width == that.width && this.height == that.height;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Swaps the two 16-bit halves of width, then XORs with height; width 1 and height 2 give
        // 65536 ^ 2 = 65538.
        return this.height ^ (this.width << 16 | this.width >>> 16);
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height;
    }
}
