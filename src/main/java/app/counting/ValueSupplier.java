/*
 * Single method returning the Flag that acts as its source.
 */
package app.counting;

public interface ValueSupplier {
    Flag getSource();
}
