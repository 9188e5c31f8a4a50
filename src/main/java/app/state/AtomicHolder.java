package app.state;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.internal.AbstractSharedFlow;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

/**
 * Value holder updated under its own lock; null is stored as the NULL symbol and read back as null.
 */
public final class AtomicHolder<T> extends AbstractSharedFlow implements Variable<T> {
    private volatile Object _state;
    public int version;

    public AtomicHolder(Object value) {
        this._state = value;
    }

    // kotlinx's StateFlowSlot is private to its package, and this holder hands out no slots.
    @Override
    protected AbstractSharedFlowSlot createSlot() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected AbstractSharedFlowSlot[] createSlotArray(int size) {
        return new AbstractSharedFlowSlot[size];
    }

    @Override
    public boolean accepts(T value) {
        setValue(value);
        return true;
    }

    @Override
    public T getValue() {
        Object state = this._state;
        return state == NullSurrogateKt.NULL ? null : (T) state;
    }

    @Override
    public void setValue(T value) {
        if (value == null) value = (T) NullSurrogateKt.NULL;
        int version1;
        synchronized (this) {
            version1 = this.version;
            // An equal value changes nothing and leaves the version as is.
            if (!Intrinsics.areEqual(this._state, value)) {
                this._state = value;
                // an odd version means an update is already in progress
                if ((version1 & 1) == 0) {
                    this.version = version1 + 1;
                } else {
                    // Adding two keeps the version odd, telling the running update to loop once
                    // more.
                    this.version = version1 + 2;
                    return;
                }
            } else {
                return;
            }
        }
        // Repeats until no set arrived meanwhile; the final +1 makes the version even again.
        while (true) {
            int version2;
            synchronized (this) {
                version2 = this.version;
                if (version1 == version2) {
                    this.version = version2 + 1;
                    return;
                }
            }
            version1 = version2;
        }
    }
}
