/*
 * Supplies the read-only side of java.util.Map for map classes that are also MapImpl. Every method
 * that needs the entries or the size casts this to MapImpl, so a subclass that is not a MapImpl
 * fails with ClassCastException there. The entry, key and value views are built lazily from
 * MapImpl's entries and size, then cached in transient fields. Lookups, containsKey and
 * getOrDefault go through the abstract get. Every mutator throws UnsupportedOperationException,
 * and equals, hashCode and toString are all derived from the entry set view.
 */
package protobuf;

import app.proto.ImmutableCollection;
import app.proto.ImmutableSet;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class AbstractImmutableMap implements java.util.Map, java.io.Serializable {
    /**
     * Cached views are null until first requested; being transient, they start null again after
     * deserialization and are rebuilt on the next call.
     */
    @CheckForNull
    public transient ImmutableSet entrySetView;
    @CheckForNull
    public transient ImmutableSet keySetView;
    @CheckForNull
    public transient ImmutableCollection valuesView;

    @Override
    @CheckForNull
    public abstract Object get(@CheckForNull Object key);

    @Override
    public final ImmutableCollection values() {
        ImmutableCollection values = this.valuesView;
        if(values == null) {
            MapImpl map = (MapImpl) this;
            // The values view reads the same entries array as keySet, built with 1 where keySet
            // passes 0; later calls return this cached instance.
            return this.valuesView = new NodeCollection(map.entries, 1, map.size());
        }
        return values;
    }

    @Override
    public final ImmutableSet entrySet() {
        ImmutableSet entries = this.entrySetView;
        if(entries == null) {
            MapImpl map = (MapImpl) this;
            return this.entrySetView = new MapEntrySet(map, map.entries, map.size());
        }
        return entries;
    }

    @Override
    public final Set keySet() {
        ImmutableSet keys = this.keySetView;
        if(keys == null) {
            MapImpl map = (MapImpl) this;
            NodeCollection keyCollection = new NodeCollection(map.entries, 0, map.size());
            return this.keySetView = new MapKeySet(map, keyCollection);
        }
        return keys;
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(@CheckForNull Object key) {
        // Presence is judged by a non-null get, so a key whose lookup yields null counts as
        // absent.
        return this.get(key) != null;
    }

    @Override
    public final boolean containsValue(@CheckForNull Object value) {
        return this.values().contains(value);
    }

    @Override
    public final boolean equals(@CheckForNull Object object) {
        if(this == object) {
            return true;
        }

        if(object instanceof Map) {
            // Any Map with an equal entry set is equal, whatever its class, following the
            // java.util.Map contract.
            return this.entrySet().equals(((Map)object).entrySet());
        }

        return false;
    }

    @Override
    @CheckForNull
    public final Object getOrDefault(@CheckForNull Object key, @CheckForNull Object defaultValue) {
        Object value = this.get(key);
        if(value != null) {
            return value;
        }

        return defaultValue;
    }

    @Override
    public final int hashCode() {
        // Hashed from the same entry set view that equals compares.
        return collect.CollectHelpers.setHashCode(this.entrySet());
    }

    @Override
    public final boolean isEmpty() {
        return ((MapImpl)this).size() == 0;
    }

    @Override
    @Deprecated
    @CheckForNull
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    @CheckForNull
    public final Object remove(@CheckForNull Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        int size = ((MapImpl)this).size();
        collect.CollectHelpers.checkNonnegative(size, "size");
        // Capacity guesses eight chars per entry, computed in long and capped at 2^30 so a huge
        // size cannot overflow int; for 10 entries it is 80.
        StringBuilder builder = new StringBuilder(((int)Math.min(size * 8L, 1073741824L)));
        builder.append('{');
        Iterator iterator = this.entrySet().iterator();
        boolean first = true;
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // The separator goes before every entry but the first, giving output such as {a=1,
            // b=2}.
            if(!first) {
                builder.append(", ");
            }

            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue());
            first = false;
        }

        builder.append('}');
        return builder.toString();
    }
}
