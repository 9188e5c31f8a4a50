// Stand-in for Firebase components' Lazy (not served): asks its provider once, then keeps the instance.
package m8;

import s8.b_2;

public final class o_2<T> implements b_2<T> {
    private b_2<T> provider;
    private volatile T instance;

    public o_2(b_2<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        // Null counts as unset here; Firebase's Lazy marks unset with a sentinel object.
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = provider.get();
                    provider = null;
                }
            }
        }
        return instance;
    }
}
