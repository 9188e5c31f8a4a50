/*
 * Single-method interface that tests one int value and returns true or false.
 */
package app.proto;

public interface IntPredicate {
    boolean test(int value);
}
