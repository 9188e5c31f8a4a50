/*
 * Interface for any object that reports an integer size.
 */
package app.proto;

public interface SizedValue {
    int size();
}
