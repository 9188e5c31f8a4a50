package app.state;

import fc.g_2;

import je.u_2;

/**
 * Value holder updated under its own lock; null is stored as u_2.e and read back as null.
 */
public final class AtomicHolder<T> extends g_2 implements Variable<T> {
    private volatile Object _state;
    public int version;

    public AtomicHolder(Object value) {
        this._state = value;
    }

    @Override
    public boolean accepts(T value) {
        setValue(value);
        return true;
    }

    @Override
    public T getValue() {
        Object state = this._state;
        return state == u_2.e ? null : (T) state;
    }

    @Override
    public void setValue(T value) {
        if (value == null) value = (T) u_2.e;
        int version1;
        synchronized (this) {
            version1 = this.version;
            // An equal value changes nothing and leaves the version as is.
            if (!k3.f_2.b(this._state, value)) {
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
