/*
 * Bounded buffer whose values live in a power-of-two slot array addressed by absolute position;
 * minIndex, the smaller of head and tail, marks the oldest stored position. accepts appends under
 * the instance lock when capacity is nonzero, drops the oldest entry once size exceeds capacity,
 * then moves tail. insert doubles the array when it is full, and grow keeps every entry at its
 * absolute position modulo the new length.
 */
package app.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowSlot;
import kotlinx.coroutines.flow.internal.AbstractSharedFlow;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowKt;

public class RingBuffer<T> extends AbstractSharedFlow implements Comparer<T> {

    public final int capacity;
    public final int limit;

    public long head;
    public long tail;
    public int size;
    public int pending;
    public Object[] slots;

    public RingBuffer(int capacity, int limit, BufferOverflow scheduler) {
        this.capacity = capacity;
        this.limit = limit;
    }

    @Override
    protected SharedFlowSlot createSlot() {
        return new SharedFlowSlot();
    }

    @Override
    protected SharedFlowSlot[] createSlotArray(int size) {
        return new SharedFlowSlot[size];
    }

    @Override
    public boolean accepts(T value) {
        Continuation[] waiters = AbstractSharedFlowKt.EMPTY_RESUMES;
        synchronized (this) {
            if (capacity != 0) {
                insert(value);
                if (++size > capacity) dropOldest();
                // Trace with capacity 2: inserts at positions 0 and 1 leave tail at 2. A third
                // insert grows slots to 4, writes slot 2 and drops position 0, so head becomes 1
                // and tail becomes 1 + 2 = 3.
                tail = minIndex() + size;
            }
        }
        // notify waiters outside the lock
        for (Continuation waiter : waiters) {
            if (waiter != null) {
                waiter.resumeWith(Unit.INSTANCE);
            }
        }
        return true;
    }

    public final void dropOldest() {
        Object[] slots = this.slots;
        Intrinsics.checkNotNull(slots);
        slots[((int) minIndex()) & (slots.length - 1)] = null;
        this.size--;
        long newHead = this.minIndex() + 1;
        if (head < newHead) head = newHead;
        if (tail < newHead) tail = newHead;
    }

    public final void insert(Object value) {
        // Pending entries are counted too, so new values go after them.
        int size = this.size + this.pending;
        Object[] slots = this.slots;
        if (slots == null) {
            slots = grow(null, 0, 2);
        } else if (size >= slots.length) {
            slots = grow(slots, size, slots.length * 2);
        }
        // slot lengths are powers of two, so masking wraps the index
        slots[((int) (minIndex() + size)) & (slots.length - 1)] = value;
    }

    public final Object[] grow(Object[] oldSlots, int currentSize, int newSize) {
        boolean result = true;
        // Doubling past the int range wraps to a negative size, for example 2^30 * 2, and this
        // check turns that into an IllegalStateException.
        if (newSize <= 0) result = false;
        if (!result) throw new IllegalStateException("Buffer size overflow".toString());
        Object[] newSlots = new Object[newSize];
        slots = newSlots;
        if (oldSlots == null) return newSlots;
        long idx = minIndex();
        for (int i = 0; i < currentSize; ++i) {
            // For example, position 3 moves from slot 1 of a length-2 array to slot 3 of a
            // length-4 array.
            newSlots[((int) (idx + i)) & (newSlots.length - 1)] = oldSlots[((int)
                    (idx + i)) & (oldSlots.length - 1)];
        }
        return newSlots;
    }

    public final long minIndex() {
        return Math.min(tail, head);
    }
}
