/*
 * Single read accessor for a value of type T.
 */
package app.state;

public interface Holder<T> {
    T getValue();
}
