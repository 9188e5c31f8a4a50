/*
 * Computes a value at most once, on the first getValue call. It uses double-checked locking on a
 * volatile field that starts as the UNINITIALIZED_VALUE sentinel. Once the value is stored, the
 * initializer is dropped and later reads skip the lock.
 */
package app.util.result;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Lazy value computed once by its initializer, under a lock.
 */
public final class SynchronizedLazyImpl<T> implements Lazy<T>, Serializable {

	// The lock argument and the flags are ignored; this instance is the lock.
	public SynchronizedLazyImpl(Function0 initializer, Object lock, int flags) {
		this.initializer = initializer;
		this.value = UNINITIALIZED_VALUE.INSTANCE;
		this.lock = this;
	}

	@Override
	public String toString() {
		// getValue is called only after initialization, so printing never starts the computation.
		return (this.value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) :
				"Lazy value not initialized yet.");
	}

	@Override
	public T getValue() {
		Object _v1 = this.value;
		// Fast path: once a value is stored, it is returned without taking the lock.
		if(_v1 != UNINITIALIZED_VALUE.INSTANCE) {
			return (T) _v1;
		} else {
			synchronized(this.lock) {
				Object current = this.value;
				// The check is repeated under the lock, so two threads that both passed the first
				// check run the initializer only once.
				if(current == UNINITIALIZED_VALUE.INSTANCE) {
					Function0<? extends T> provider = this.initializer;
					Intrinsics.checkNotNull(provider);
					current = provider.invoke();
					this.value = current;
					// Clearing the initializer releases whatever it references once it is no
					// longer needed.
					this.initializer = null;
				}

				return (T) current;
			}
		}
	}
	public Function0<? extends T> initializer;
	public volatile Object value;
	public final Object lock;

}
