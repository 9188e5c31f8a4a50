/*
 * Store that redeclares get and adds no other members.
 */
package app.collection;

public interface Supplier <T> extends Store<T> {
    @Override
    T get();
}
