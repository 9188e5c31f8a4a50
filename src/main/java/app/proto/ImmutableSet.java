/*
 * Abstract immutable collection that is also a Set, supplying set-style equality and hashing.
 * asListCache is transient, so Java serialization skips it.
 */
package app.proto;

import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class ImmutableSet extends ImmutableCollection implements Set
{
    @CheckForNull
    public transient ImmutableList asListCache;
    
    @Override
    public final boolean equals(@CheckForNull final Object o) {
        boolean b = true;
        if (o == this) {
            return b;
        }
        if (o instanceof Set) {
            final Set set = (Set)o;
            try {
                if (this.size() != set.size() || !this.containsAll(set)) {
                    return false;
                }
                return b;
            }
            catch (NullPointerException | ClassCastException ex) {}
        }
        b = false;
        return b;
    }
    
    @Override
    public final int hashCode() {
        return collect.CollectHelpers.setHashCode(this);
    }
}
