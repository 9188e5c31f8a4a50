/*
 * Disposable store of objects that also yields an int at a given index.
 */
package app.collection;

import io.reactivex.disposables.Disposable;

public interface ValueSequence<T> extends Disposable, Store<Object> {
    int valueAt(int index);
}
