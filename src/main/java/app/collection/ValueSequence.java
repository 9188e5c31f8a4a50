package app.collection;

import hc.b_2;

/**
 * A Store of objects that also yields int values by index.
 */
public interface ValueSequence<T> extends b_2, Store<Object> {
    int valueAt(int index);
}
