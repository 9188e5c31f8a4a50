/*
 * Holder whose value can also be set, and offered through accepts.
 */
package app.state;

public interface Variable<T> extends Holder<T>, Comparer<T> {
    void setValue(T newValue);

    @Override
    T getValue();
}
