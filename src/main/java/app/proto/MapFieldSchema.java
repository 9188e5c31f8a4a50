/*
 * Static helpers for map fields stored as MutableMapBase. mergeFrom copies all entries of the
 * second map into the first, substituting a fresh mutable map when the first is frozen, so callers
 * must keep its return value.
 */
package app.proto;

import java.util.Iterator;
import java.util.Map;

public final class MapFieldSchema {
    public static final int firstEntryValue(
            int i,
            Object obj, Object obj2) {
        MutableMapBase mutableMapBase = (MutableMapBase) obj;
        MapEntryHolder mapEntryHolder = (MapEntryHolder) obj2;
        if (!mutableMapBase.isEmpty()) {
            Iterator it = mutableMapBase.entrySet().iterator();
            if (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                entry.getKey();
                entry.getValue();
                throw null;
            }
        }
        return 0;
    }

    public static final Object mergeFrom(Object obj, Object obj2) {
        MutableMapBase mutableMapBase;
        MutableMapBase mutableMapBase2;
        mutableMapBase = (MutableMapBase) obj;
        MutableMapBase mutableMapBase3 = (MutableMapBase) obj2;
        // An empty source returns the target as is, even when it is not mutable.
        if (!mutableMapBase3.isEmpty()) {
            // A frozen target is never written; a new empty map or a copy of it receives the
            // entries instead.
            if (!mutableMapBase.isMutable) {
                if (mutableMapBase.isEmpty())
                    mutableMapBase2 = new MutableMapBase();
                else
                    mutableMapBase2 = new MutableMapBase(mutableMapBase);
                mutableMapBase = mutableMapBase2;
            }
            mutableMapBase.ensureMutable();
            if (!mutableMapBase3.isEmpty())
                mutableMapBase.putAll(mutableMapBase3);
        }
        return mutableMapBase;
    }
}
