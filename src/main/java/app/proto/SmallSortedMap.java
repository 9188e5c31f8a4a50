/*
 * Sorted map holding its smallest keys, up to arraySize, in a sorted list and the rest in a
 * TreeMap overflow, so every list key is below every overflow key. Lookups binary-search the list,
 * then the overflow; a full list pushes its largest entry out on insert, and removing from the
 * list pulls the overflow's smallest entry back. put, remove and clear fail through checkMutable
 * once makeImmutable has run.
 */
package app.proto;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SmallSortedMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {
    /**
     * Empty immutable map until getOverflowMap first swaps in a TreeMap; non-empty only while the
     * list is full.
     */
    public Map<K, V> overflowEntries;
    public boolean isImmutable;
    public volatile EntrySetView entrySetView;
    public Map<K, V> overflowDescendingMap;
    /**
     * Sorted by key with at most arraySize entries; a shared empty list until the first insertion.
     */
    public List<SmallMapEntry> arrayEntries;
    /**
     * List capacity; a key whose insertion point reaches it goes to the overflow.
     */
    public final int arraySize;

    public static final int ZERO = 0;

    public int getArraySize() {
        return arrayEntries.size();
    }

    public Iterable getOverflowEntries() {
        return overflowEntries.isEmpty()
                ?
                EmptyIterable.ITERABLE
                : overflowEntries.entrySet();
    }

    public void checkMutable() {
        if (isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    public Map.Entry<K, V> getArrayEntryAt(int index) {
        return (Map.Entry<K, V>) arrayEntries.get(index);
    }

    // Returns the index of the key, or -(insertion point) - 1 when it is absent.
    public int binarySearch(Comparable key) {
        int l = 0;
        int h = arrayEntries.size() - 1;

        if (h >= 0) {
            // Check the last element first.
            int cmp = key.compareTo(arrayEntries.get(h).key);
            // -(h) - 2 equals -(size) - 1, an insertion point past the end; e.g. size 3 returns
            // -4.
            if (cmp > 0)
                return -(h) - 2;
            if (cmp == 0)
                return h;
        }

        while (l <= h) {
            int m = (l + h) / 2;
            int cmp = key.compareTo(arrayEntries.get(m).key);
            if (cmp < 0)
                h = m - 1;
            else if (cmp > 0)
                l = m + 1;
            else
                return m;
        }
        // l is the insertion point; e.g. keys 10, 20, 30 and key 15 end with l = 1, returning -2.
        return -(l) - 1;
    }

    public void makeImmutable() {
        if (!isImmutable) {
            overflowEntries = overflowEntries.isEmpty()
                    ? Collections.emptyMap()
                    : Collections.unmodifiableMap(overflowEntries);
            overflowDescendingMap = overflowDescendingMap.isEmpty()
                    ? Collections.emptyMap()
                    : Collections.unmodifiableMap(overflowDescendingMap);
            isImmutable = true;
        }
    }

    public SmallSortedMap(int arraySize) {
        this.arraySize = arraySize;
        this.arrayEntries = Collections.emptyList();
        this.overflowEntries = Collections.emptyMap();
        this.overflowDescendingMap = Collections.emptyMap();
    }

    public final SortedMap<K, V> getOverflowMap() {
        checkMutable();
        // Replaces the initial empty map with a TreeMap once and takes the descending view from
        // it, so both fields share one tree.
        if (overflowEntries.isEmpty() && !(overflowEntries instanceof TreeMap)) {
            TreeMap<K, V> treeMap = new TreeMap<K, V>();
            overflowEntries = treeMap;
            overflowDescendingMap = treeMap.descendingMap();
        }
        return (SortedMap<K, V>) overflowEntries;
    }

    public Object removeArrayEntry(int i) {
        checkMutable();
        Object result = arrayEntries.remove(i).value;
        // Refills the list with the overflow's smallest key, which sorts after every remaining
        // list key; e.g. arraySize 2, list 1, 2, overflow 3: removing 1 leaves list 2, 3 and an
        // empty overflow.
        if (!overflowEntries.isEmpty()) {
            Iterator<Map.Entry<K, V>> iter = getOverflowMap().entrySet().iterator();
            Map.Entry<K, V> entry = iter.next();
            arrayEntries.add(new SmallMapEntry(this, entry.getKey(), entry.getValue()));
            iter.remove();
        }
        return result;
    }

    public int size() {
        return arrayEntries.size() + overflowEntries.size();
    }

    public boolean containsKey(Object o) {
        @SuppressWarnings("unchecked") // Cast may fail.
                Comparable<? super K> comparableKey = (Comparable<? super K>) o;
        return binarySearch(comparableKey) >= 0 || overflowEntries.containsKey(comparableKey);
    }

    public V get(Object o) {
        @SuppressWarnings("unchecked") // Cast may fail.
        K key = (K) o;
        int index = binarySearch(key);
        if (index >= 0) {
            return (V) arrayEntries.get(index).value;
        }
        // A miss in the list falls through to the overflow, which returns null for absent keys.
        return overflowEntries.get(key);
    }

    public V put(K key, V value) {
        return put2(key, value);
    }

    public V put2(K key, V value) {
        checkMutable();
        int index = binarySearch(key);

        // An existing list key has its value replaced in place and the old value returned.
        if (index >= 0) {
            SmallMapEntry entry = arrayEntries.get(index);
            entry.map.checkMutable();
            Object oldValue = entry.value;
            entry.value = value;
            return (V) oldValue;
        }

        checkMutable();
        // The first insertion replaces the shared empty list with an ArrayList sized to arraySize.
        if (arrayEntries.isEmpty() && !(arrayEntries instanceof ArrayList)) {
            arrayEntries = new ArrayList<SmallMapEntry>(arraySize);
        }
        int insertionPoint = -(index) - 1;

        // At or past capacity the key belongs in the overflow, which also replaces a key already
        // stored there.
        if (insertionPoint >= arraySize) {
            return getOverflowMap().put(key, value);
        }

        // Full list: its largest entry moves to the overflow first; e.g. arraySize 2, keys 10, 30,
        // put 20: 30 moves out, list becomes 10, 20.
        if (arrayEntries.size() == arraySize) {
            SmallMapEntry last = arrayEntries.remove(arraySize - 1);
            getOverflowMap().put((K) last.key, (V) last.value);
        }

        arrayEntries.add(insertionPoint, new SmallMapEntry(this, key, value));
        return null;
    }

    @Override
    public V remove(Object o) {
        checkMutable();
        @SuppressWarnings("unchecked") // Cast may fail.
                Comparable<? super K> comparableKey = (Comparable<? super K>) o;
        int index = binarySearch(comparableKey);
        if (index >= 0) {
            return (V) removeArrayEntry(index);
        }
        if (overflowEntries.isEmpty()) {
            return null;
        }
        return overflowEntries.remove(comparableKey);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        if (entrySetView == null) {
            entrySetView = new EntrySetView(this);
        }
        return entrySetView;
    }

    @Override
    public void clear() {
        checkMutable();
        if (!arrayEntries.isEmpty()) {
            arrayEntries.clear();
        }
        // The overflow stays a TreeMap after clearing, so later puts reuse it.
        if (!overflowEntries.isEmpty()) {
            overflowEntries.clear();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmallSortedMap)) {
            return super.equals(o);
        }
        SmallSortedMap<?, ?> other = (SmallSortedMap<?, ?>) o;
        int size = size();
        if (size != other.size()) {
            return false;
        }

        int thisArraySize = getArraySize();
        // When the list/overflow split differs, the entry sets are compared as a whole.
        if (thisArraySize != other.getArraySize()) {
            return entrySet().equals(other.entrySet());
        }

        // Same split: list entries are compared pairwise by position, then the overflow maps if
        // any.
        for (int i = 0; i < thisArraySize; i++) {
            if (!getArrayEntryAt(i).equals(other.getArrayEntryAt(i))) {
                return false;
            }
        }

        if (thisArraySize != size) {
            return overflowEntries.equals(other.overflowEntries);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Sums the list entries' hashes and adds the overflow map's hash, itself the sum of its
        // entries' hashes under the Map contract.
        int h = 0;
        int listSize = getArraySize();
        for (int i = 0; i < listSize; i++) {
            h += arrayEntries.get(i).hashCode();
        }
        if (overflowEntries.size() > 0) {
            h += overflowEntries.hashCode();
        }
        return h;
    }
}
