/*
 * Iterates the keys of a multimap by walking an iterator over its key-to-collection entries and
 * remembering the last entry returned. remove drops that entry through the backing iterator,
 * subtracts its collection's size from the owner's total and empties the collection. One next call
 * is needed before each remove; otherwise checkState throws IllegalStateException.
 */
package protobuf;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

public  final class EntryIterator implements Iterator {
    public final Iterator backingIterator;

    public EntryIterator(Multimap multimap, Iterator backingIterator) {
        this.multimap = multimap;
        this.backingIterator = backingIterator;
    }

    @Override
    public final boolean hasNext() {
        return this.backingIterator.hasNext();
    }

    @Override
    public final Object next() {
        Object entry;
        entry = this.backingIterator.next();
        this.currentEntry = (Map.Entry) entry;
        // Only the key is handed out; the entry is kept so remove can reach its value collection.
        return this.currentEntry.getKey();
    }

    @Override
    public final void remove() {
        boolean hasEntry;
        Collection collection;
        hasEntry = this.currentEntry != null;
        com.google.common.base.Preconditions.checkState(hasEntry, "no calls to next() since the last call to remove()");
        collection = (Collection) this.currentEntry.getValue();
        this.backingIterator.remove();
        BaseMultimap.decreaseSize(this.multimap.owner, collection.size());
        collection.clear();
        this.currentEntry = null;
    }

    @CheckForNull
    public Map.Entry currentEntry;

    public final Multimap multimap;
}
