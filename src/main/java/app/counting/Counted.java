/*
 * Single method reporting a size as an int.
 */
package app.counting;

public interface Counted {
    int size();
}
