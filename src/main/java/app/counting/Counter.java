/*
 * Single method returning an int count.
 */
package app.counting;

public interface Counter {
    int count();
}
