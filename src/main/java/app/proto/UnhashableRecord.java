/*
 * Both equals and hashCode throw NullPointerException on every call.
 */
package app.proto;

public final class UnhashableRecord {
    @Override
    public final boolean equals(Object ob) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
