/*
 * Generic container contract: get a value, test membership, check emptiness and clear.
 */
package app.collection;

public interface Store<T> {
    T get();

    boolean contains(T value);

    boolean isEmpty();

    void clear();
}
