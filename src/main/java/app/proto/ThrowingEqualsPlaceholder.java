/*
 * Declares a final class overriding equals and hashCode, with no fields.
 */
package app.proto;

public final class ThrowingEqualsPlaceholder
{
    @Override
    public final boolean equals(final Object obj) {
        throw null;
    }
    
    @Override
    public final int hashCode() {
        throw null;
    }
}
