/*
 * Both equals and hashCode throw NullPointerException on every call.
 */
package app.proto;

public final class OpaqueKey {

    @Override
    public final boolean equals(Object object) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
