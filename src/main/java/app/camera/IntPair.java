/*
 * Mutable pair of ints compared by value, usable as a hash key only while its fields are left
 * unchanged.
 */
package app.camera;

/**
 * Simple int integer pair.
 */
public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof IntPair) {
            IntPair ip2 = (IntPair) o;
            return this.first == ip2.first && this.second == ip2.second;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example (1, 2) hashes to 32715. Large values wrap around silently on int overflow.
        return this.first * 32713 + this.second;
    }
}
