/*
 * Maps Priority values to ints and back. The static block fills HashMap b with DEFAULT→0,
 * VERY_LOW→1 and HIGHEST→2, then mirrors each pair into SparseArray a. b(int) reads a and
 * a(Priority) reads b, and each throws when the key is not mapped.
 */
package app.priority;

import android.util.SparseArray;

import i5.Priority;

import java.util.HashMap;

public final class PriorityMapping
{
    public static SparseArray<Priority> a = new SparseArray();
    
    public static HashMap<Priority, Integer> b;
    
    static {
        (PriorityMapping.b = new HashMap<Priority, Integer>()).put(Priority.DEFAULT, 0);
        PriorityMapping.b.put(Priority.VERY_LOW, 1);
        PriorityMapping.b.put(Priority.HIGHEST, 2);
        // The reverse table is built from b, so a priority added to b above is found by both
        // lookups.
        for (final Priority key : PriorityMapping.b.keySet()) {
            PriorityMapping.a.append((int)PriorityMapping.b.get(key), key);
        }
    }
    
    /**
     * Any int outside 0 to 2, such as 3, finds null and throws IllegalArgumentException.
     */
    public static Priority b(final int n) {
        final Priority priority = (Priority)PriorityMapping.a.get(n);
        if (priority != null) {
            return priority;
        }
        throw new IllegalArgumentException(android.support.v4.media.c_2.i("Unknown Priority for value ", n));
    }
    
    public static int a(final Priority priority) {
        final Integer n = (Integer)PriorityMapping.b.get(priority);
        if (n != null) {
            return n;
        }
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }
}
