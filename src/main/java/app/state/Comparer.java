/*
 * Single method that offers a new value and reports whether it was accepted.
 */
package app.state;

public interface Comparer<T> {
    boolean accepts(T newValue);
}
